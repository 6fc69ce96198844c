package com.tencent.eyeplan.service;

import com.tencent.eyeplan.e.Callback;

/**
 * Adapter that forwards the callback to NotifyService.onCallbackB.
 */
class NotifyCallbackB implements Callback {

	final NotifyService service;
	
	NotifyCallbackB(NotifyService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		service.onCallbackB();
	}

}
