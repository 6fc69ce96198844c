/*
 * Once a 500 message is posted, it requests focus for BackService's lock view and posts itself
 * again after 500 ms, keeping focus every half second.
 */
package com.tencent.eyeplan.service;

import android.os.Handler;
import android.os.Message;

class BackServiceHandler extends Handler {
	
	final BackService service;
	
	BackServiceHandler(BackService service){
		this.service = service;
	}
	
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 500:			
			service.lockView.requestFocus();
			service.handler.sendEmptyMessageDelayed(500, 500);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
