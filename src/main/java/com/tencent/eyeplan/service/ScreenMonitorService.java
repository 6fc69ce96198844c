package com.tencent.eyeplan.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.eyeplan.c.ActionDatabase;
import com.tencent.eyeplan.lock.AlarmRule;
import com.tencent.eyeplan.receiver.AlarmReceiver;
import com.tencent.eyeplan.receiver.ShutdownReceiver;
import com.tencent.eyeplan.util.ActionTimeRecorder;
import com.tencent.eyeplan.util.AlarmScheduler;
import com.tencent.eyeplan.util.BoolPrefs;

/**
 * Records every screen-on, unlock and screen-off into ScreenMonitor.db and keeps the two
 * reminders armed while the screen is on: one for a long stretch, one for the day's total.
 */
public class ScreenMonitorService extends Service {

	// elapsed realtime at which the service started (until then, at which the app's process loaded
	// it); a stretch with no recorded start counts from here
	public static long serviceStartTime = SystemClock.elapsedRealtime();
	static final int SCREEN_OFF_VALUE = ActionDatabase.SCREEN_OFF;

	//连续亮屏提醒：首次与之后的间隔(秒)
	static final int MAX_TIME_LIMIT = 60 * 60;
	static final int MAX_TIME_INTERVAL = 30 * 60;
	//当日总亮屏提醒：上限与超出后的间隔(秒)
	static final int TOTAL_TIME_LIMIT = 3 * 60 * 60;
	static final int TOTAL_TIME_INTERVAL = 60 * 60;

	private String logTag = "ScreenMonitorService";
	/**
	 * Cleared on screen-off and set again only through setScreenOn. While it is false, a fired
	 * alarm does not arm its successor, so the chain stops until screen-on.
	 */
	private boolean screenOn = true;
	private ScreenStateReceiver screenReceiver;
	private TimeAlarmReceiver alarmReceiver;
	private ActionDatabase db;
	private ShutdownReceiver offRecorder = new ShutdownReceiver();
	private ActionTimeRecorder timeRecorder = new ActionTimeRecorder();
	private AlarmScheduler scheduler = AlarmScheduler.getInstance();

	void setScreenOn() {
		screenOn = true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		serviceStartTime = SystemClock.elapsedRealtime();
		db = new ActionDatabase(this, "ScreenMonitor.db", null, 1);

		screenReceiver = new ScreenStateReceiver(this);
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, screenFilter);

		alarmReceiver = new TimeAlarmReceiver(this);
		IntentFilter alarmFilter = new IntentFilter();
		alarmFilter.addAction("MaxTimeAlarm_called_action");
		alarmFilter.addAction("TotalTimeAlarm_called_action");
		registerReceiver(alarmReceiver, alarmFilter);

		// the service is started from the app or at boot, with the screen on
		armAlarms();
		Log.i(logTag, "started at " + serviceStartTime);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// After the system kills the service it recreates it, and onCreate registers the receivers
		// and arms both alarms again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Receivers registered in onCreate must be unregistered here, or they leak.
		unregisterReceiver(screenReceiver);
		unregisterReceiver(alarmReceiver);
		scheduler.cancelTimeAlarm(this, "MaxTimeAlarm");
		scheduler.cancelTimeAlarm(this, "TotalTimeAlarm");
		db.close();
		super.onDestroy();
	}

	void onScreenOn() {
		recordAction(ActionDatabase.SCREEN_ON);
		// the stretch now has a recorded start
		BoolPrefs.setBool(this, "isRunning", true);
		armAlarms();
	}

	void onUserPresent() {
		recordAction(ActionDatabase.USER_PRESENT);
	}

	void onScreenOff(int action) {
		screenOn = false;
		// No reminder fires while the screen is off. Screen-on arms both afresh from the day's
		// total.
		scheduler.cancelTimeAlarm(this, "MaxTimeAlarm");
		scheduler.cancelTimeAlarm(this, "TotalTimeAlarm");
		// a screen-off (action 3) closes the stretch as a shutdown does
		offRecorder.recordShutdown(serviceStartTime, this);
	}

	void onMaxTimeAlarm(String startInterval) {
		if (screenOn) {
			// startInterval must be decimal text. Null or anything else throws
			// NumberFormatException.
			int interval = Integer.parseInt(startInterval);
			armAlarm("MaxTimeAlarm", interval, interval);
		}
	}

	void onTotalTimeAlarm(String startInterval) {
		if (screenOn) {
			int interval = Integer.parseInt(startInterval);
			armAlarm("TotalTimeAlarm", interval, interval);
		}
	}

	private void recordAction(int action) {
		ContentValues cv = new ContentValues();
		cv.put("taskid", db.getTaskId(action));
		cv.put("action", action);
		cv.put("lightness", offRecorder.getScreenBrightness(this));
		cv.put("actiondate", timeRecorder.getActionDate());
		cv.put("actiontime", timeRecorder.getActionTime());
		cv.put("actionelapsedRealtime", timeRecorder.getElapsedRealtime());
		db.insertGeneralAction(cv);
	}

	//亮屏时重新计时两个提醒；当日总时间已超出时按间隔提醒
	private void armAlarms() {
		// Seconds left of the day's allowance, with the stored total divided by 1000. With
		// 7,200,000 used, 10800 - 7200 = 3600 s remain. At 12,600,000 it is -1800, and the alarm
		// fires after TOTAL_TIME_INTERVAL instead.
		long left = TOTAL_TIME_LIMIT - db.queryTotalTimeByDate(timeRecorder.getDate()) / 1000;
		// both request codes are given back first, so that in a new process the two kinds don't get the same one
		scheduler.cancelTimeAlarm(this, "TotalTimeAlarm");
		armAlarm("MaxTimeAlarm", MAX_TIME_LIMIT, MAX_TIME_INTERVAL);
		armAlarm("TotalTimeAlarm", left > 0 ? (int) left : TOTAL_TIME_INTERVAL, TOTAL_TIME_INTERVAL);
	}

	/**
	 * A one-shot popup alarm after the given seconds; NotifyService hands the interval back
	 * through TimeAlarmReceiver to arm the next one.
	 */
	private void armAlarm(String alarmKind, int seconds, int interval) {
		AlarmRule rule = new AlarmRule();
		rule.repeatMode = "REPEATED_ONCE";
		rule.alarmKind = alarmKind;
		rule.notifyStyle = "notify_Dialog";
		rule.seconds = seconds;
		rule.startInterval = String.valueOf(interval);
		rule.intent = new Intent(this, AlarmReceiver.class);
		if ("MaxTimeAlarm".equals(alarmKind)) {
			rule.title = "休息一下吧";
			rule.summary = "您已连续看屏幕很久了，起来做做运动，放松一下眼睛。";
		} else {
			rule.title = "今日用眼时间过长";
			rule.summary = "您今天看屏幕的时间已经很长了，开启防辐射保护一下眼睛吧。";
		}
		// Any earlier alarm of this kind is cancelled first, so re-arming replaces it rather than
		// adding one.
		scheduler.cancelTimeAlarm(this, alarmKind);
		scheduler.recordTimeAlarm(this, alarmKind);
		scheduler.dispatchAlarm(rule, this);
	}
}
