package com.tencent.eyeplan.service;

import com.tencent.eyeplan.e.Callback;

/**
 * Adapter that forwards the callback to NotifyService.openShieldGuide.
 */
class NotifyShieldCallback implements Callback {

	final NotifyService service;
	
	NotifyShieldCallback(NotifyService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// Runs from the OK button of a daily-total popup, after it closes.
		service.openShieldGuide();
	}

}
