package com.tencent.eyeplan.service;

import com.tencent.eyeplan.e.Callback;

/**
 * Adapter that forwards the callback to NotifyService.onCallbackC.
 */
class NotifyCallbackC implements Callback {

	final NotifyService service;
	
	NotifyCallbackC(NotifyService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		service.onCallbackC();
	}

}
