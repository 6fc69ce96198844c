package com.tencent.eyeplan.service;

import com.tencent.eyeplan.e.Callback;

/**
 * Adapter that forwards the callback to NotifyService.cancelShieldGuide.
 */
class NotifyShieldCancelCallback implements Callback {

	final NotifyService service;
	
	NotifyShieldCancelCallback(NotifyService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// Runs from the daily-total popup's cancel button. It only logs.
		service.cancelShieldGuide();
	}

}
