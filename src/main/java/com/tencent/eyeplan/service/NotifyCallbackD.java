package com.tencent.eyeplan.service;

import com.tencent.eyeplan.e.Callback;

/**
 * Adapter that forwards the callback to NotifyService.onCallbackD.
 */
class NotifyCallbackD implements Callback {

	final NotifyService service;
	
	NotifyCallbackD(NotifyService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		service.onCallbackD();
	}

}
