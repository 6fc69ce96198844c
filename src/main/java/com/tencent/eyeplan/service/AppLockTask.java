/*
 * Timer task that enforces a child lock from settings in the "EyePlanPassword" preferences. On
 * each run it checks two daily time windows and the MakeChildMobile flag, and stores the time left
 * in the active window. It then either releases a pending lock or checks the foreground app. The
 * window checks fill the startTime/endTime fields that run reads next, so they must run before the
 * duration is computed. Lock progress is shared through the static LockState flags and
 * AppWhitelist sets, and checkTopActivity opens the password screen for any foreground app that is
 * not whitelisted.
 */
package com.tencent.eyeplan.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.lock.AppWhitelist;
import com.tencent.eyeplan.lock.LockServiceController;
import com.tencent.eyeplan.lock.LockState;
import com.tencent.eyeplan.util.ActionTimeRecorder;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.text.ParseException;
import java.util.List;
import java.util.TimerTask;

public class AppLockTask extends TimerTask {

	String breezeGamePackage = "com.tencent.pao";
	String breezeGameClass = "com.tencent.pao.BreezeGame";
	
	String mmsPackage = "com.android.mms";
	String mmsClass = "com.android.mms.ui.ConversationComposer";
	
	String contactsPackage = "com.android.contacts";
	String contactsClass = "com.android.contacts.activities.PeopleActivity";
	/**
	 * Created with the constructing thread's Looper, so the task must be built on a thread that
	 * has one.
	 */
	private Handler handler=new AppLockHandler(this);
	private ActivityManager activityManager;
	private Context context;
	/**
	 * Window bounds cached by the two window checks; they stay null until a check runs with its
	 * switch not "OFF", and keep old values when the switch is off.
	 */
	private String startTime1;
	private String endTime1;
	private String startTime2;
	private String endTime2;
	
	public AppLockTask(Context context) {
		this.context = context;
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);	
		new AppWhitelist();
    }
	
	@Override
	public void run() {

		PreferenceUtil prefs = new PreferenceUtil();
		// A missing value is treated as "false" just below; the null check has to come before any
		// equals call.
		String childProtect = prefs.getString2(context, "EyePlanPassword", "MakeChildMobile");
		handler.sendEmptyMessage(0);
		if(childProtect==null)
		{
			childProtect="false";
		}
		
	  // Called first because it fills endTime1, which the duration calculation needs.
	  boolean isScope1Active = isTimeScope1Active();
	  ActionTimeRecorder recorder=new ActionTimeRecorder();
	  String currentTime = recorder.getCurrentTime();
	  long duration = 0;
	  if(isScope1Active)
	  {
		  try {
			  // On a ParseException the duration keeps its previous value (0 here) and is still
			  // written.
			  duration=recorder.getRemainingDuration(currentTime, endTime1);
		  } catch (ParseException e) {
			  e.printStackTrace();
		  }
		  prefs.putString(context, "EyePlanPassword", "ScreenLockRemainDuration", String.valueOf(duration ), Context.MODE_PRIVATE);
	  }

	  // If both windows are active, window 2's remaining time overwrites window 1's. A parse
	  // failure here leaves window 1's value in duration.
	  if(isTimeScope2Active())
	  {
		try {
			duration=recorder.getRemainingDuration(currentTime, endTime2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		prefs.putString(context, "EyePlanPassword", "ScreenLockRemainDuration", String.valueOf(duration ), Context.MODE_PRIVATE);
	  }
		
		// The window checks run again here and re-read preferences. The unlock path needs both
		// windows inactive and the flag not "true", and it only acts when the flag is exactly
		// "false"; a value such as "yes" does nothing.
		if(!isTimeScope1Active() && !isTimeScope2Active() && !childProtect.equals("true"))
		{
			Log.v("LockDebug","XXXXXXXXX");
				if(childProtect.equals("false")) {
					// Teardown happens only once, after checkTopActivity has raised a lock. It
					// stops the lock service, returns to MainActivity and turns off the flag and
					// both switches, so the next tick stays unlocked.
					if(LockState.isLockPending==true){
						LockState.isLockPending = false;
						LockServiceController.stopLockService();
						ActivityLauncher.launchActivity(context, "com.tencent.eyeplan.activity.MainActivity");
						LockState.isLockActive = true;
						prefs.putString(context, "EyePlanPassword", "MakeChildMobile","false",Context.MODE_PRIVATE);
						prefs.putString(context, "EyePlanPassword", "TimeScope1Switch", "OFF", Context.MODE_PRIVATE);
						prefs.putString(context, "EyePlanPassword", "TimeScope2Switch", "OFF", Context.MODE_PRIVATE);
					}
				prefs.putString(context, "EyePlanPassword", "ScreenLockActive", "false", Context.MODE_PRIVATE);
				}
		}
		else{
			Log.v("LockDebug","YYYYYYYY");
			// Lock path, taken while a window is active or child protection is on.
			handler.sendEmptyMessage(4);
			checkTopActivity();
			prefs.putString(context, "EyePlanPassword", "ScreenLockActive", "true", Context.MODE_PRIVATE);
		}
	}
	
	/**
	 * Checks the single top task for each tick while locking. A package or activity on the
	 * whitelist passes. Any other app opens the password screen unless isLockActive is already
	 * true.
	 */
	public void checkTopActivity(){
	    // The list can be empty (API 21+ lists only this app's own tasks): nothing to check then.
	    List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
	    if (runningTaskInfo.isEmpty()) return;
	    ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
	    String packageName = componentInfo.getPackageName();
	    String className = componentInfo.getClassName();
	    Log.v("LockTask", "packageName" + packageName);
	    Log.v("LockTask", "className" + className);
	    Log.v("LockDebug", "packageName" + packageName);
	    Log.v("LockDebug", "className" + className);
	    
		handler.sendEmptyMessage(1);
            // One-shot bypass: the current foreground package joins the static whitelist, so it
            // also passes on every later tick, and the flag is cleared.
            if(LockState.isBypassEnabled==true)
            {
            	LockState.isBypassEnabled = false;
            	if(!AppWhitelist.whitelistPackages.contains(packageName))
            	{
            		AppWhitelist.whitelistPackages.add(packageName);
            	}
            }

        	// A match on either the package or the exact activity class is enough to let the app
        	// through.
        	if(AppWhitelist.whitelistPackages.contains(packageName) ||
        	   AppWhitelist.whitelistActivities.contains(className))
        	{
        		handler.sendEmptyMessage(2);
        	}
        	else{
        		// run sets this flag to true when it releases a lock, and the foreground-app
        		// switch below clears it again.
        		if(LockState.isLockActive==false)
        		{
	            		handler.sendEmptyMessage(3);
        			Log.v("LockDebug","Locking1...............");
            		Intent nextIntent = new Intent();
            		nextIntent.setClassName("com.tencent.eyeplan", "com.tencent.eyeplan.activity.PasswordAuthNew");
            		// NEW_TASK is required to start an activity from a context that is not an
            		// Activity.
            		nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            		context.startActivity(nextIntent);
            		LockState.isLockPending = true;
            		PreferenceUtil prefs = new PreferenceUtil();
	            	Log.d("Test1", "setApp:" + packageName);			
	    	    	Log.d("Test1", "setClass:" + className);			
            		// Stores the blocked package and class under LockState's key names.
            		prefs.putString(context, "EyePlanPassword", LockState.curAppKey, packageName,Context.MODE_PRIVATE);
            		prefs.putString(context, "EyePlanPassword", LockState.curClassKey, className,Context.MODE_PRIVATE);
        		}
        	}
                // The app seen on the last tick; a switch to another app lets the lock rise again.
                String lastApp = LockState.curApp, lastClass = LockState.curClass;
                LockState.curApp = packageName;
                LockState.curClass = className;
        	// The flag is not reset while this app's own screens or PasswordAuth are in front, so
        	// showing the lock screen does not re-arm the lock.
        	if(!LockState.curApp.equals("com.tencent.eyeplan") && !LockState.curClass.equals("com.tencent.eyeplan.activity.PasswordAuth"))
        	{
        		Log.v("LockDebug","Locking2...............");
        		// Both the package and the class must differ from the previous tick. Moving
        		// between two activities of one app keeps the flag, while the first tick (last
        		// values null) counts as a change.
        		if(!packageName.equals(lastApp)  && !className.equals(lastClass))
        		{
        			LockState.isLockActive = false;
        			Log.v("LockDebug","Locking3...............");
        		}	
        	}
	}
	
	/**
	 * Returns false when TimeScope1Switch is missing or "OFF". Otherwise it uses
	 * ChildProtectStartTime/EndTime, with defaults 2200 and 1200.
	 */
	public boolean isTimeScope1Active()
	{
		boolean isActive = false;
		PreferenceUtil prefs = new PreferenceUtil();
		String isTimeScope1Opened = prefs.getString2(context, "EyePlanPassword", "TimeScope1Switch");
		if(isTimeScope1Opened!=null)
		{
			if(!isTimeScope1Opened.equals("OFF"))
			{
			    // These fields also feed run's remaining-duration calculation.
			    startTime1 = prefs.getString2(context, "EyePlanPassword", "ChildProtectStartTime");
			    endTime1 = prefs.getString2(context, "EyePlanPassword", "ChildProtectEndTime");
			    if(startTime1==null)
			    	startTime1 = "2200";
			    if(endTime1==null)
			    	endTime1 = "1200";
			    ActionTimeRecorder recorder = new ActionTimeRecorder();
			    String currentTime = recorder.getCurrentTime();
			    // If start is before end, the window is active when the current time is neither
			    // before start nor after end. Otherwise the window is treated as crossing midnight
			    // and is active when the current time is not before start or end is not before the
			    // current time.
			    if(recorder.isBefore(startTime1,endTime1)==true)
		    	{
			    	if(recorder.isBefore(currentTime, startTime1)==true ||
		    		   recorder.isBefore(endTime1, currentTime)==true)
		    		{
		    			isActive = false;
		    			Log.v("ScopeDebug","startTime:" + startTime1);
		    			Log.v("ScopeDebug","startTime:" + endTime1);
		    			Log.v("ScopeDebug","currentTime:" + currentTime);
		    			Log.v("ScopeDebug","Result:False");
		    		}
			    	else
			    	{
			    		isActive = true;
			    		Log.v("ScopeDebug","startTime:" + startTime1);
		    			Log.v("ScopeDebug","startTime:" + endTime1);
		    			Log.v("ScopeDebug","currentTime:" + currentTime);
		    			Log.v("ScopeDebug","Result:True");
			    	}
		    	}
			    else
			    {
			    	// 跨午夜的时间段
			    	if(recorder.isBefore(currentTime, startTime1)==false ||
		    		   recorder.isBefore(endTime1, currentTime)==false)
		    		{
		    			isActive = true;
		    		}
			    }
			}
		}
		return isActive;
	}
	
	/**
	 * Same logic as window 1, using ChildProtectStartTime1/EndTime1 with defaults 1400 and 1600,
	 * and without logging.
	 */
	public boolean isTimeScope2Active()
	{
		boolean isActive = false;
		PreferenceUtil prefs = new PreferenceUtil();
		String isTimeScope2Opened = prefs.getString2(context, "EyePlanPassword", "TimeScope2Switch");
		if(isTimeScope2Opened!=null)
		{
			if(!isTimeScope2Opened.equals("OFF"))
			{
			    startTime2 = prefs.getString2(context, "EyePlanPassword", "ChildProtectStartTime1");
			    endTime2 = prefs.getString2(context, "EyePlanPassword", "ChildProtectEndTime1");
			    if(startTime2==null)
			    	startTime2 = "1400";
			    if(endTime2==null)
			    	endTime2 = "1600";	    
			    ActionTimeRecorder recorder = new ActionTimeRecorder();
			    String currentTime = recorder.getCurrentTime();
			    if(recorder.isBefore(startTime2,endTime2)==true)
		    	{
			    	if(recorder.isBefore(currentTime, startTime2)==true ||
		    		   recorder.isBefore(endTime2, currentTime)==true)
		    		{
		    			isActive = false;
		    		}
			    	else
			    	{
			    		isActive = true;
			    	}
		    	}
			    else
			    {
			    	if(recorder.isBefore(currentTime,startTime2)==false ||
		    		   recorder.isBefore(endTime2,currentTime)==false)
		    		{
		    			isActive = true;
		    		}
			    }
			}
		}
		return isActive;
	}
}
