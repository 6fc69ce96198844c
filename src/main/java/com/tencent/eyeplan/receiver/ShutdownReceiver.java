/*
 * Writes a last action row and the length of the interval that it closes into ScreenMonitor.db
 * when the broadcast arrives; this is logged as a shutdown. If the screen-lock preference reads
 * "true", it also stores a shutdown marker in the same preference file. The database work is in
 * recordShutdown, on a new ActionDatabase handle each call. The time source is one static
 * ActionTimeRecorder shared by every instance. The interval runs from the previous action's
 * elapsed time, or from the monitor service's start time when there is none or the isRunning flag
 * is unset.
 */
package com.tencent.eyeplan.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.tencent.eyeplan.c.ActionDatabase;
import com.tencent.eyeplan.service.ScreenMonitorService;
import com.tencent.eyeplan.util.ActionTimeRecorder;
import com.tencent.eyeplan.util.BoolPrefs;
import com.tencent.eyeplan.util.PreferenceUtil;

public class ShutdownReceiver extends BroadcastReceiver{
	/**
	 * Static, so every receiver instance reads dates and times from the same recorder.
	 */
	private static ActionTimeRecorder timeRecorder = new ActionTimeRecorder();
	/**
	 * Replaced on each recordShutdown call and closed at its end.
	 */
	private ActionDatabase dbHelper = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("BroadcastReceiver", "关机时存储最后一次亮屏数据.............................");
        // The monitor service's static start time is the fallback start of the interval.
        recordShutdown(ScreenMonitorService.serviceStartTime, context);
        Log.i("BroadcastReceiver", "关机中.............................");
        
        //在一次锁屏中增加对关机行为的记录
        PreferenceUtil prefs = new PreferenceUtil();
       // The lock flag is stored as text, so null or any value other than "true" counts as
       // inactive.
       String isScreenLockActive = prefs.getString(context, "EyePlanPassword", "ScreenLockActive");
		Log.v("EYEPlan", "isScreenLockActive:" + isScreenLockActive);
		//if is active then write preference file to record the shutdown behaviour
		 if (isScreenLockActive != null && isScreenLockActive.equals("true" ))
		{
			 // Written only while the lock is active; nothing in this receiver clears it.
			 prefs.putString(context, "EyePlanPassword", "ShutdownSpotted", "true", Context.MODE_PRIVATE);
		}
	
	}
	
	/**
	 * Writes a shutdown action (action "3") and the length of the interval that ended with it, on a
	 * new handle that it closes when done.
	 */
	public void recordShutdown(long serviceStartTime, Context context)
	{
		// Closes a handle from an earlier call before opening another, so at most one is open per
		// receiver.
		if ( dbHelper != null )
		{
			dbHelper.close();
		}
		dbHelper = new ActionDatabase(context, "ScreenMonitor.db", null, 1);
		String date = timeRecorder.getActionDate();
		String time = timeRecorder.getActionTime();
		Long elapsedRealtime = timeRecorder.getElapsedRealtime();
		int lightness = getScreenBrightness(context);
		// The new row is filed under the task id the database gives for SCREEN_OFF, and the
		// previous action time is looked up under that same id.
		int taskid = dbHelper.getTaskId(ActionDatabase.SCREEN_OFF);
		Long foreActionTime = dbHelper.queryForeActionTime(String.valueOf(taskid));
		ContentValues cv = new ContentValues();
		cv.put("taskid", taskid);
		cv.put("action", "3");
		cv.put("lightness", lightness);
		cv.put("actiondate", date);
		cv.put("actiontime", time);
		cv.put("actionelapsedRealtime", elapsedRealtime);
		dbHelper.insertGeneralAction(cv);
		
		Long duringtime;
		boolean isRunning = BoolPrefs.getBool(context, "isRunning", false );
		Log.i("ScreenMonitorService", isRunning+"-");
		// A zero previous time or an unset isRunning flag leaves no start point in this run, so
		// the interval is measured from the service start. For example, elapsed 50000 and start
		// 20000 give 30000.
		if ( (foreActionTime != 0) && isRunning )
		{
			duringtime = elapsedRealtime - foreActionTime;//计算时间差
			Log.i("BroadcastReceiver", "elapsedRealtime " + elapsedRealtime);
			Log.i("BroadcastReceiver", "foreActionElapsedRealTime " + foreActionTime);
			Log.i("BroadcastReceiver", "duringtime " + duringtime);
		}
		else
		{
			duringtime = elapsedRealtime - ScreenMonitorService.serviceStartTime; 
			// Setting the flag makes the next interval use the previous action time instead of the
			// service start.
			BoolPrefs.setBool(context, "isRunning", true);
			Log.i("BroadcastReceiver", "elapsedRealtime " + elapsedRealtime);
			Log.i("BroadcastReceiver", "serviceStarTime " + serviceStartTime);
			Log.i("BroadcastReceiver", "duringtime " + duringtime);
		}
		
		ContentValues cv2 = new ContentValues();
		cv2.put("taskid", taskid);
		cv2.put("actiondate", date);
		cv2.put("duringtime", duringtime);
		// The interval goes to a separate table, keyed by the same task id and date as the action
		// row.
		dbHelper.insertScreenTransaction(cv2);
		dbHelper.close();
      }
	
	/**
	 * Returns 0 when the brightness setting is missing, instead of throwing.
	 */
	public int getScreenBrightness(Context context)
	{
		int mScreenBrightness=0;
		 ContentResolver resolver=context.getContentResolver();
	        try {
	        	mScreenBrightness=android.provider.Settings.System.getInt(
	     		    resolver, "screen_brightness");
	        } catch (Settings.SettingNotFoundException e) {
	            Log.i("BroadcastReceiver", "亮度获取有适配问题");
	            
	        }
	        return mScreenBrightness;
	}

}
