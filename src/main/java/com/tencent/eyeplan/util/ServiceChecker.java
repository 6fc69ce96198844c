package com.tencent.eyeplan.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Tells whether a service of this app is running.
 */
public class ServiceChecker {

	/**
	 * Looks for the class name among the first maxServices running services.
	 */
	public static boolean isServiceRunning(Context c, String serviceClassName, int maxServices) {
		ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(maxServices)) {
			if (serviceClassName.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
