package com.tencent.eyeplan.service;

import com.tencent.eyeplan.e.Callback;

/**
 * Adapter that forwards the callback to NotifyService.cancelSportsGuide.
 */
class NotifySportsCancelCallback implements Callback {

	final NotifyService service;
	
	NotifySportsCancelCallback(NotifyService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// Runs from the continuous-use popup's cancel button. It only logs.
		service.cancelSportsGuide();
	}

}
