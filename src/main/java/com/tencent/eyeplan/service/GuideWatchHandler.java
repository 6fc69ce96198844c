/*
 * Message 1 removes the guide and schedules message 2 for 100,000 ms (100 seconds) later, and
 * message 2 stops the service.
 */
package com.tencent.eyeplan.service;

import android.os.Handler;
import android.os.Message;

class GuideWatchHandler extends Handler {
	
	final GuideWatchService service;
	
	GuideWatchHandler(GuideWatchService service){
		this.service = service;
	}
	
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			service.removeGuide();
			service.handler.sendEmptyMessageDelayed(2, 100000L);
		    break;
		case 2:
			service.stopSelf();
			break;	
		}
		super.handleMessage(msg);
	}
}
