/*
 * NotifyService callback that only logs, under the service's tag, that the single-button dialog
 * was dismissed.
 */
package com.tencent.eyeplan.service;

import android.util.Log;

import com.tencent.eyeplan.e.Callback;

class NotifyDismissListener implements Callback {

	final NotifyService service;
	
	NotifyDismissListener(NotifyService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		Log.v(service.logTag, "单按钮弹窗消失");
	}

}
