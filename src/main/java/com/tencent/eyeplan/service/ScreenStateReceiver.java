/*
 * Forwards screen broadcasts to ScreenMonitorService. Screen-on first marks the screen on, then
 * calls onScreenOn; screen-off passes SCREEN_OFF_VALUE to onScreenOff; user-present calls
 * onUserPresent; other actions are ignored.
 */
package com.tencent.eyeplan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {
	
	final ScreenMonitorService service;
	
	ScreenStateReceiver(ScreenMonitorService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction(); 
		if (Intent.ACTION_SCREEN_ON.equals(action)) { 
			service.setScreenOn();
			service.onScreenOn(); 
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { 
			service.onScreenOff(ScreenMonitorService.SCREEN_OFF_VALUE); 
		}
		else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())){ 
			service.onUserPresent(); 
		}
	}
}
