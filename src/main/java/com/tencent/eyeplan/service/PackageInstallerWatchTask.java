package com.tencent.eyeplan.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.tencent.eyeplan.util.AntiRadiationController;
import com.tencent.eyeplan.util.EyePlanConstants;

import java.util.List;
import java.util.TimerTask;

/**
 * Pauses the anti-radiation filter while the package installer is in front, then resumes it once
 * the installer leaves.
 */
public class PackageInstallerWatchTask extends TimerTask {
	
	private ActivityManager activityManager;
	String installerPackage = "com.android.packageinstaller";
	AntiRadiationController controller = null;
	private Context context;
	boolean paused = false;

	public PackageInstallerWatchTask(Context context) {
		this.context = context;
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		controller = new AntiRadiationController(this.context);
    }
	
	@Override
	public void run() {
	    // The list holds only this app's own tasks (API 21+): none while the service runs alone.
	    List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
	    if (runningTaskInfo.isEmpty()) return;
	    ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
	    String packageName = componentInfo.getPackageName();
		if(packageName.equals(installerPackage)) {
			// Pauses only if the filter is on and the service-running flag is set; paused makes sure it
			// pauses once per installer visit.
			if(EyePlanConstants.isAntiRadiationServiceRunning &&
			   controller.isOn() && !paused) {
				controller.sendPauseCommand();
				paused = true;
			}
		}
		else {
			// Resumes only what this task paused, so a filter the user had off stays off.
			if(paused == true){
				paused = false;
				controller.sendResumeCommand();
			}
		}
		
	}
}
