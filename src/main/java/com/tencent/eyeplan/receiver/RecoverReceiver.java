/*
 * Starts the screen monitor service whenever this receiver gets a broadcast and a check by class
 * name finds the service not running.
 */
package com.tencent.eyeplan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.eyeplan.service.ScreenMonitorService;
import com.tencent.eyeplan.util.ServiceChecker;

//检查服务是否停止
public class RecoverReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String className = "com.tencent.eyeplan.service.ScreenMonitorService";
    	// The check is by the service's full class name, so this string must match
    	// ScreenMonitorService if that class moves or is renamed; the third argument goes to
    	// ServiceChecker as is.
    	boolean running = ServiceChecker.isServiceRunning(context, className, 30);
		if ( ! running)
		{
			Intent intentService = new Intent(context, ScreenMonitorService.class);
			context.startService(intentService);
		}

	}
}
