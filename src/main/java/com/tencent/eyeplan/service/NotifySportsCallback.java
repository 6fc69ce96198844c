package com.tencent.eyeplan.service;

import com.tencent.eyeplan.e.Callback;

/**
 * Adapter that forwards the callback to NotifyService.openSportsGuide.
 */
class NotifySportsCallback implements Callback {

	final NotifyService service;
	
	NotifySportsCallback(NotifyService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// Runs from the OK button of a continuous-use popup, after it closes.
		service.openSportsGuide();
	}

}
