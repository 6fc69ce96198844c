package com.tencent.eyeplan.service;

import com.tencent.eyeplan.e.Callback;

/**
 * Adapter that forwards the callback to NotifyService.onCallbackE.
 */
class NotifyCallbackE implements Callback {

	final NotifyService service;
	
	NotifyCallbackE(NotifyService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		service.onCallbackE();
	}

}
