/*
 * Handler owned by AppLockTask; handleMessage matches no message code, so the task's
 * sendEmptyMessage calls cause no action.
 */
package com.tencent.eyeplan.service;

import android.os.Handler;
import android.os.Message;

class AppLockHandler extends Handler {

	final AppLockTask lockTask;
	
	AppLockHandler(AppLockTask lockTask) {
		this.lockTask = lockTask;
	}
	
	public void handleMessage(Message msg) {
		switch(msg.what)
		{
		default:
			break;
		}
	}
}
