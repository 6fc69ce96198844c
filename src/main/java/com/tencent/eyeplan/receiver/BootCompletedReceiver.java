/*
 * Runs at boot. It marks the reboot in boolean preferences, starts the screen monitor and
 * anti-radiation services, and starts the location service if a location flag is stored. If a
 * shutdown was recorded while the screen lock was active, it restarts the lock service 15 s later
 * and clears the shutdown flag. Finally it reschedules the colour-protection alarms and saves the
 * off state if protection was stored as on.
 */
package com.tencent.eyeplan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.tencent.eyeplan.EyePlanApplication;
import com.tencent.eyeplan.lock.LockServiceController;
import com.tencent.eyeplan.lock.LockState;
import com.tencent.eyeplan.service.AntiRadiationService;
import com.tencent.eyeplan.service.LocationService;
import com.tencent.eyeplan.service.ScreenMonitorService;
import com.tencent.eyeplan.util.ActionTimeRecorder;
import com.tencent.eyeplan.util.AntiRadiationController;
import com.tencent.eyeplan.util.BoolPrefs;
import com.tencent.eyeplan.util.PreferenceUtil;

public class BootCompletedReceiver extends BroadcastReceiver {
	private ActionTimeRecorder dateUtil = new ActionTimeRecorder();
	long startTime = dateUtil.getTimestamp();
	private BoolPrefs flagUtil = new BoolPrefs();
	AntiRadiationController settings = null;
	String screenMonitorClass = "com.tencent.eyeplan.service.ScreenMonitorService";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("BroadcastReceiver","开机中...........................");
		// Both flags are written before any service is started.
		flagUtil.putBoolean(context, "isRunning", false);
		flagUtil.putBoolean(context, "reborn", true); //in reboot mode
		
		//start screen monitor service
		Intent screenMonitor = new Intent(context, ScreenMonitorService.class);
		context.startService(screenMonitor);
		
		//start antiradiation service
		Intent antiRadiator = new Intent(context, AntiRadiationService.class);
		context.startService(antiRadiator);
		
		Log.v("Lorna", "LocationStatus:" + String.valueOf(isLocationGot()));
		// isLocationGot runs twice, once for the log and once here; each call re-reads the
		// preference and rewrites LockState.locationFlag.
		if(isLocationGot()){
			Intent locationService = new Intent(EyePlanApplication.getContext(), LocationService.class);
			EyePlanApplication.getContext().startService(locationService);
		}
		
		PreferenceUtil prefs = new PreferenceUtil();
		
		// Writes the marker "1111111" under TestReceiver; the delayed task below overwrites it
		// with "222222" when it runs.
		prefs.putString(context, "EyePlanPassword", "TestReceiver", "1111111", Context.MODE_PRIVATE);
		String isShutDownSpotted = prefs.getString2(context, "EyePlanPassword","ShutdownSpotted");
		String isScreenLockActiveBefore = prefs.getString2(context, "EyePlanPassword","ScreenLockActive");
		Log.v("EYEPlan","Boot:isShutDownSpotted:" + isShutDownSpotted);
		Log.v("EYEPlan","isScreenLockActiveBefore:" + isScreenLockActiveBefore);
		if(isShutDownSpotted != null && isScreenLockActiveBefore != null){
			// Both stored strings must be exactly "true"; null or any other text skips the lock
			// restart.
			if(isShutDownSpotted.equals("true") && isScreenLockActiveBefore.equals("true")){
				// Starts the lock service 15 s later, without holding up the thread that delivers
				// the broadcast.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						prefs.putString(context, "EyePlanPassword", "TestReceiver", "222222", Context.MODE_PRIVATE);
						// isLockActive is cleared before startLockService is called.
						LockState.isLockActive = false;
						LockServiceController.startLockService();
						// Once ShutdownSpotted is cleared, a later boot restarts the lock only if
						// a new shutdown is recorded.
						prefs.putString(context, "EyePlanPassword", "ShutdownSpotted", "false", Context.MODE_PRIVATE);
					}
				}, 15 * 1000);
			}
		}
		
		
		settings = AntiRadiationController.getInstance(context);
		// The target class and service name are set before scheduleAlarms is called.
		settings.setTargetClass(AntiRadiationService.class);
		settings.setServiceClassName("com.tencent.eyeplan.service.AntiRadiationService");
		settings.scheduleAlarms();
		// A stored on-state is reset to off at every boot.
		if(settings.isOn()){
			settings.saveOffState();
		}
		
	}
	public static boolean isLocationGot(){
		PreferenceUtil prefUtil = new PreferenceUtil();
		// The stored flag is written into LockState.locationFlag as a side effect; any value other
		// than null or "false" counts as a location being stored.
		LockState.locationFlag = prefUtil.getString2(EyePlanApplication.getContext(), "EyePlanLocation", "IsLocationGot");
		
		if(LockState.locationFlag != null && !LockState.locationFlag.equals("false")){
			return true;
		}else{
			return false;
		}
	}
}
