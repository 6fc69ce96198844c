/*
 * Routes alarm broadcasts to ScreenMonitorService by action string, passing the "startInterval"
 * extra to onMaxTimeAlarm or onTotalTimeAlarm; other actions are ignored.
 */
package com.tencent.eyeplan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeAlarmReceiver extends BroadcastReceiver {

	final ScreenMonitorService service;
	
	TimeAlarmReceiver(ScreenMonitorService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The extra is read before the action is checked, so every intent delivered here must
		// carry extras.
		String startInterval = intent.getExtras().getString("startInterval");

		if("MaxTimeAlarm_called_action".equals(action)) {
			service.onMaxTimeAlarm(startInterval);
		}
		else if("TotalTimeAlarm_called_action".equals(action)) {
			service.onTotalTimeAlarm(startInterval);
		}
	}
}
