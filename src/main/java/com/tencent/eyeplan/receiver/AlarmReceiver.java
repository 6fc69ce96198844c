/*
 * Handles three kinds of alarm broadcast. SETTING_ALARM acts as a watchdog: it logs whether two
 * services are running and restarts NotifyService with the alarm's extras.
 * SETTING_ALARM_SPECIALTIME reports stored test results, password status and today's screen
 * statistics as events and runs an update check. It then uploads per-date screen stats when a
 * network is available, or queues today's date for later. ALARM_START_ANTIRATE and
 * ALARM_STOP_ANTIRATE turn colour protection on or off through AntiRadiationController. Statistics
 * pass between methods in instance fields filled by loadTodayStats and loadDateStats.
 */
package com.tencent.eyeplan.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tencent.eyeplan.EPP.ScreenStat;
import com.tencent.eyeplan.c.ActionDatabase;
import com.tencent.eyeplan.f.ScreenStatHandler;
import com.tencent.eyeplan.f.WupClient;
import com.tencent.eyeplan.service.NotifyService;
import com.tencent.eyeplan.util.ActionTimeRecorder;
import com.tencent.eyeplan.util.AntiRadiationController;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.FileLogger;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.util.UpdateChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class AlarmReceiver extends BroadcastReceiver {
	private PreferenceUtil prefs = new PreferenceUtil();
	private ActionDatabase dbHelper = null;
	private ActionTimeRecorder dateUtil = new ActionTimeRecorder();
	/**
	 * Computed when this receiver object is created.
	 */
	String today = dateUtil.getDateString();
	/**
	 * The today* fields are filled by loadTodayStats; both times are in seconds.
	 */
	long todayMaxTime = 0;
	long todayTotalTime = 0;
	int todayOpenTimes = 0;
	/**
	 * The date* fields are filled by loadDateStats for one date at a time and are overwritten for
	 * each date in the upload loop.
	 */
	long dateMaxTime = 0;
	long dateTotalTime = 0;
	int dateOpenTimes = 0;
	String action = null;
	final String logTag = "AlarmReceiver";
	private UpdateChecker updater = null;
	AntiRadiationController settings = null;
	PreferenceUtil statPrefs = new PreferenceUtil();
	/**
	 * Preference file whose values are the dates still waiting to be uploaded.
	 */
	String statKey = "screenStatTrack";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("测试广播器","接收到alarm");
		// Built before the null checks. The specialtime branch replaces it with getInstance; the
		// start and stop branches use this instance.
		settings = new AntiRadiationController(context);
		if(intent == null) return;
		action = intent.getAction();			
		if(action == null) return;
		
		//watchdog
		if("com.tencent.eyeplan.SETTING_ALARM".equalsIgnoreCase(action)){
			// The result is only logged; NotifyService is started below whether or not either
			// service was found running.
			boolean isRunning = isServiceAlive(context,"com.tencent.eyeplan.service.ScreenMonitorService");
			
			if(isRunning){
				FileLogger.writeLog("alarmReceiver says : com.tencent.eyeplan.service.ScreenMonitorService is alive\n\n");
			}
			else{
				FileLogger.writeLog("alarmReceiver says : com.tencent.eyeplan.service.ScreenMonitorService has been died\n\n");
			}
			
			isRunning = isServiceAlive(context,"com.tencent.eyeplan.service.NotifyService");
			
			if(isRunning){
				FileLogger.writeLog("alarmReceiver says : com.tencent.eyeplan.service.NotifyService is alive\n\n");
			}
			else{
				FileLogger.writeLog("alarmReceiver says : com.tencent.eyeplan.service.NotifyService has been died\n\n");
			}
				
			Intent notifier = new Intent(context,NotifyService.class);
			// Copies the alarm's extras onto the NotifyService intent.
			notifier.putExtras(intent);
			context.startService(notifier);
			
			return;
		} else if("com.tencent.eyeplan.SETTING_ALARM_SPECIALTIME".equals(action)){
			updater = new UpdateChecker(context);
			//彩色调试结果
			String colorTestResult = getColorTestResult(context);
			//左眼结果
			String leftEyeScore = getLeftEyeScore(context);
			//右眼结果
			String rightEyeScore = getRightEyeScore(context);
			//密码状态
			String passwordStatus = getPasswordStatus(context);
			// Opens ScreenMonitor.db into dbHelper; the handle stays open until the close at the
			// end of this branch.
			loadTodayStats(context);
			Properties props = new Properties();
			// A missing value is sent as a single space, so each event always carries its keys.
			if(colorTestResult != null){
				props.put("ColorTestResult", colorTestResult);
			}else{
				props.put("ColorTestResult", " ");
			}
			EventReporter.getInstance().trackEventWithProperties(context, "4",props);
			
			props = new Properties();
			// The two eye scores are sent only as a pair; if either is missing, both become a
			// space.
			if(leftEyeScore != null && rightEyeScore != null){
				props.put("LeftEyeTestResult", leftEyeScore);
				props.put("RightEyeTestResult", rightEyeScore);
			}else{
				props.put("LeftEyeTestResult", " ");
				props.put("RightEyeTestResult", " ");
			}
			EventReporter.getInstance().trackEventWithProperties(context, "5",props);
			
			props = new Properties();
			if(passwordStatus != null){
				props.put("ChildSwitchStatus", passwordStatus);
			}else{
				props.put("ChildSwitchStatus", " ");
			}
			EventReporter.getInstance().trackEventWithProperties(context, "6",props);
			
			props = new Properties();
			// Values are in seconds; for example, a stored total of 5400000 ms is sent as "5400".
			props.put("maxTaskTime", "" + todayMaxTime);
			props.put("totalTime", "" + todayTotalTime);
			EventReporter.getInstance().trackEventWithProperties(context, "7",props);
			
			props = new Properties();
			settings = AntiRadiationController.getInstance(context);
			String colorType = settings.loadColorType();
			String antiRate = settings.loadAntiRate();
			// Event "60" is reported only when a colour type is stored. A null antiRate is then
			// sent as the text "null".
			if(colorType != null){
				props.put("colorTypeTemp", "" + colorType);
				props.put("antiRateTemp", "" + antiRate);
				EventReporter.getInstance().trackEventWithProperties(context, "60",props);
			}
			
			String devid=updater.getDeviceId();
			String APN = updater.getApn();
			String userID = updater.getUserId(context);
			final String updateUrl = "http://update-server.example/service/updatecheck.jsp";
			// Device id, APN and user id all come from the UpdateChecker.
			updater.checkUpdate(devid, APN, userID, updateUrl);
			
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	        // Without an available active network, nothing is uploaded and today's date is queued
	        // instead.
	        if ((networkInfo != null) && (networkInfo.isAvailable())){
	            ScreenStatHandler mHandler = new ScreenStatHandler(context.getApplicationContext());
	            ArrayList<ScreenStat> stat = new ArrayList<ScreenStat>();
	            // Each queued date is loaded from the database in the order getAllValues returns;
	            // today's stats are appended last.
	            ArrayList<String> savedStats = statPrefs.getAllValues(context, statKey);
	            
	            if(!savedStats.isEmpty()){
	            	for(int i=0 ; i<savedStats.size() ; i++){
	            		String date = savedStats.get(i);
	            		// loadDateStats reopens dbHelper and overwrites the date* fields, so the
	            		// values are copied into a ScreenStat right away.
	            		loadDateStats(context, date);
	            		ScreenStat screenstat = new ScreenStat();
	            		screenstat.setDate(date);
	        			screenstat.setMaxtime(dateMaxTime);
	        			screenstat.setOpentimes(dateOpenTimes);
	        			screenstat.setTotaltime(dateTotalTime);
	        			stat.add(screenstat);
	            	}
	            }
	            
	            ScreenStat screenstat = new ScreenStat();
        		screenstat.setDate(today);
    			screenstat.setMaxtime(todayMaxTime);
    			screenstat.setOpentimes(todayOpenTimes);
    			screenstat.setTotaltime(todayTotalTime);
    			stat.add(screenstat);
    			
    			for(int i=0 ; i<stat.size() ; i++) {
    				Log.i("AlarmReceiver", stat.get(i).getDate() + stat.get(i).getOpentimes()
    				+ stat.get(i).getMaxtime() + stat.get(i).getTotaltime()) ;
    			}
    			
	            WupClient.reportScreenState(context, stat, mHandler);
	            
	            stat.clear();  
	        }
	        else {
	        	// remember the date so its stats are sent once the network is back
	        	String sendTime = dateUtil.getDateString();
	        	// The date is used as both key and value, so queuing the same day twice keeps a
	        	// single entry.
	        	statPrefs.putString(context, statKey, sendTime, sendTime, Context.MODE_PRIVATE);
	        }
	        // the handle the last stats were read with
	        dbHelper.close();
		} else {
			if(EyePlanConstants.ALARM_START_ANTIRATE.equals(action)){
				String storedColor = settings.loadStoredColor();
				// Colour protection is only turned on if it was stored as "ON", the service-running flag is
				// set, and it is not already on.
				if(storedColor != null && storedColor.equals("ON") && EyePlanConstants.isAntiRadiationServiceRunning){
					if(!settings.isOn()){
						// Reads the stored values once; colorType and antiRate are reused below
						// when they are valid.
						String colorType = settings.loadColorType();
						String antiRate = settings.loadAntiRate();
						// Falls back to the type "萌蓝" when none is stored.
						if(settings.loadColorType() == null){
							settings.saveColorType("萌蓝");
							settings.setColorType("萌蓝");
						} else {
							settings.saveColorType(colorType);
							settings.setColorType(colorType);
						}
						// A stored rate of null or "0" is replaced by DEFAULT_ANTI_RATE; any other
						// value is saved back unchanged.
						if(settings.loadAntiRate() == null || "0".equals(settings.loadAntiRate())){
							settings.saveAntiRate(EyePlanConstants.DEFAULT_ANTI_RATE);
							settings.setAntiRate(EyePlanConstants.DEFAULT_ANTI_RATE);
						} else {
							settings.saveAntiRate(antiRate);
							settings.setAntiRate(antiRate);
						}

						// Protection starts only after the type and rate are applied; the on-state
						// and the running flag are recorded afterwards.
						settings.startAntiRadiation();
						settings.saveOnState();
						settings.setRunning(true);
					}
				}	
				
			} else if(EyePlanConstants.ALARM_STOP_ANTIRATE.equals(action)){
				// Stops only when the service flag, the stored on-state and the running flag are
				// all set.
				if(EyePlanConstants.isAntiRadiationServiceRunning && settings.isOn() && settings.isRunning()){
					settings.stopAntiRadiation();
					settings.saveOffState();
					settings.setRunning(false);
				}
			} 		
		}
	}
	
	/**
	 * Scans the running services, with Integer.MAX_VALUE as the limit, for an exact class-name
	 * match; returns false when none matches.
	 */
	public boolean isServiceAlive(Context context, String className){
		boolean isRunning = false;
		
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo info : mServiceList) {
            if (className.equals(info.service.getClassName())) {
            	isRunning = true;
                break;
            }
        }
        
        return isRunning;
	}
	
	/**
	 * The four getters read single strings from named preference files; callers treat null as not
	 * set.
	 */
	public String getColorTestResult(Context context){
		return prefs.getString2(context, "ColorDifiencyResult","CDResultKey");
	}
	
	public String getLeftEyeScore(Context context){
		return prefs.getString2(context, "eyetest","leftScore");
	}
	
	public String getRightEyeScore(Context context){
		return prefs.getString2(context, "eyetest","rightScore");
	}
	
	public String getPasswordStatus(Context context){
		return prefs.getString2(context, "EyePlanPassword","PasswordStatus");
	}
	
	/**
	 * Closes any earlier handle before opening a new one, so this receiver holds one
	 * ActionDatabase at a time. Times go from milliseconds to seconds by integer division; for
	 * example, 90500 ms becomes 90.
	 */
	public void loadTodayStats(Context context){
		
		if(dbHelper != null){
			dbHelper.close();
		}
		
		dbHelper = new ActionDatabase(context, "ScreenMonitor.db", null, 1);
		todayMaxTime = dbHelper.queryMaxDuringTimeByDate(today);
		todayMaxTime = todayMaxTime / 1000;
		todayTotalTime = dbHelper.queryTotalTimeByDate(today);
		todayTotalTime = todayTotalTime / 1000;
		todayOpenTimes = dbHelper.queryScreenOpenTimes(today);		
	}
	
	/**
	 * Same steps as loadTodayStats, but for any date and writing the date* fields instead of the
	 * today* fields.
	 */
	public void loadDateStats(Context context, String date){
		
		if(dbHelper != null){
			dbHelper.close();
		}
		
		dbHelper = new ActionDatabase(context, "ScreenMonitor.db", null, 1);
		dateMaxTime = dbHelper.queryMaxDuringTimeByDate(date);
		dateMaxTime = dateMaxTime / 1000;
		dateTotalTime = dbHelper.queryTotalTimeByDate(date);
		dateTotalTime = dateTotalTime / 1000;
		dateOpenTimes = dbHelper.queryScreenOpenTimes(date);		
	}
}
