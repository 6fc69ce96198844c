package com.tencent.eyeplan.service;

import android.view.View;

import com.tencent.eyeplan.e.Callback;

/**
 * A popup button: closes the popup, then runs the button's callback.
 */
class NotifyButtonClick implements View.OnClickListener {

	final NotifyService service;
	final Callback callback;

	NotifyButtonClick(NotifyService service, Callback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// The popup is closed before the callback runs, so it is gone even if the callback throws.
		service.dismissPopup();
		callback.run();
	}
}
