package com.tencent.eyeplan.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tencent.eyeplan.EPP.ScreenStat;
import com.tencent.eyeplan.c.ActionDatabase;
import com.tencent.eyeplan.lock.AlarmRule;
import com.tencent.eyeplan.service.ScreenMonitorService;
import com.tencent.eyeplan.util.ActionTimeRecorder;
import com.tencent.eyeplan.util.AlarmScheduler;
import com.tencent.eyeplan.util.BoolPrefs;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.stat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import server.AppServer;
import server.ScreenStatService;

/**
 * The system broadcasts and the daily alarm that keep the screen-time records going.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTimeReceiversTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The date comes from the recorder's own formatter, so the database rows are keyed the same
	 * way.
	 */
	private final String today = new ActionTimeRecorder().getDate();

	private String nextStarted() {
		Intent intent = shadowOf(app).getNextStartedService();
		// getNextStartedService returns null when nothing was started since the last call.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// Receivers run on the main looper, so it is idled before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bootRestartsTheRecorderAndShutdownWritesItsRow() {
		// Boot brings the recorder back only when it was marked running.
		BoolPrefs.setBool(app, "isRunning", true);
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(ScreenMonitorService.class.getName(), nextStarted());
		assertTrue(BoolPrefs.getBool(app, "reborn", false));

		Robolectric.buildService(ScreenMonitorService.class).create();
		// The recorder is left running for 20 minutes of looper time. Shutdown then writes a
		// screen-off row covering that stretch: 1,200,000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
		broadcast(new Intent(Intent.ACTION_SHUTDOWN));
		ActionDatabase db = new ActionDatabase(app, "ScreenMonitor.db", null, 1);
		assertEquals(ActionDatabase.SCREEN_OFF, db.queryActionType(db.queryLatestActionId()));
		// the stretch since the recorder started at boot
		assertEquals(20 * 60 * 1000L, db.queryTotalTimeByDate(today));
	}

	@Test
	public void recoverRestartsOnlyAStoppedRecorder() {
		broadcast(new Intent(app, RecoverReceiver.class));
		assertEquals(ScreenMonitorService.class.getName(), nextStarted());

		// Reporting ScreenMonitorService as running makes the next recover start nothing.
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app, ScreenMonitorService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
		broadcast(new Intent(app, RecoverReceiver.class));
		assertNull(nextStarted());
	}

	/** The 23:50 alarm MainActivity schedules, fired. */
	private void fireDailyAlarm() {
		AlarmScheduler.getInstance().scheduleDailyAlarm(app, 23);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The earliest scheduled alarm is fired at once instead of waiting for 23:50.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theDailyAlarmOfAnHourPastStartsTomorrow() {
		// This is the hour before now, wrapping at midnight: at 00:xx it gives 23. That hour has
		// passed today, so the alarm must fall tomorrow, more than 0 and at most one day ahead.
		int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 23) % 24;
		AlarmScheduler.getInstance().scheduleDailyAlarm(app, hour);
		long at = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().getTriggerAtMs();
		assertTrue(at > System.currentTimeMillis() && at <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
	}

	private AlarmRule reminder(String kind) {
		AlarmRule rule = new AlarmRule();
		rule.repeatMode = "REPEATED_ONCE";
		rule.notifyStyle = "notify_Dialog";
		// One string serves as kind, title, summary and start interval, so each reminder is told
		// apart by its kind alone.
		rule.alarmKind = rule.title = rule.summary = rule.startInterval = kind;
		rule.seconds = 60;
		rule.intent = new Intent(app, AlarmReceiver.class);
		return rule;
	}

	@Test
	public void aNewProcessCancelsTheStoredReminderAndGivesEachKindItsOwnCode() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Separate scheduler instances act as separate processes. The new one cancels the reminder
		// the stored record names, even while recording a different kind.
		AlarmScheduler before = new AlarmScheduler();
		before.recordTimeAlarm(app, "TotalTimeAlarm");
		before.dispatchAlarm(reminder("TotalTimeAlarm"), app);
		assertEquals(1, alarms.getScheduledAlarms().size());
		AlarmScheduler after = new AlarmScheduler();
		after.recordTimeAlarm(app, "MaxTimeAlarm");
		assertEquals(0, alarms.getScheduledAlarms().size());
		// Each kind gets its own request code, so both stay scheduled instead of one replacing the
		// other.
		after.dispatchAlarm(reminder("TotalTimeAlarm"), app);
		after.dispatchAlarm(reminder("MaxTimeAlarm"), app);
		assertEquals(2, alarms.getScheduledAlarms().size());
	}

	@Test
	public void theDailyAlarmUploadsTheStatsOrQueuesTheDay() throws Exception {
		AppServer.start();
		ActionDatabase db = new ActionDatabase(app, "ScreenMonitor.db", null, 1);
		// Today sums to 90500 + 30000 = 120500 ms, giving totalTime 120 s and maxTaskTime 90 s,
		// both truncated. The old day's 7000 ms gives 7 s.
		String[][] rows = {{today, "90500"}, {today, "30000"}, {"2000-01-01", "7000"}};
		for (String[] row : rows) {
			android.content.ContentValues cv = new android.content.ContentValues();
			cv.put("actiondate", row[0]);
			cv.put("duringtime", Long.parseLong(row[1]));
			db.insertScreenTransaction(cv);
		}
		PreferenceUtil prefs = new PreferenceUtil();
		// A day already waiting in the queue from an earlier failed upload.
		prefs.putString(app, "screenStatTrack", "2000-01-01", "2000-01-01", 0);

		// offline: today joins the queue, nothing is sent
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network reads as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		fireDailyAlarm();
		// The queue now holds the old day and today.
		assertEquals(2, prefs.getAllValues(app, "screenStatTrack").size());
		// The stats event is reported even offline. Its map order is not fixed, so both orders are
		// accepted.
		assertTrue(StatService.events.contains("7 {totalTime=120, maxTaskTime=90}")
				|| StatService.events.contains("7 {maxTaskTime=90, totalTime=120}"));

		// online again: the queued days and today reach the server, and the queue is emptied
		shadowOf(cm).setActiveNetworkInfo(online);
		ScreenStatService.stats.clear();
		fireDailyAlarm();
		// The upload runs asynchronously. The loop waits up to 200 × 50 ms, 10 s, for the queue to
		// empty.
		for (int i = 0; i < 200 && !prefs.getAllValues(app, "screenStatTrack").isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(prefs.getAllValues(app, "screenStatTrack").isEmpty());
		ScreenStat kept = ScreenStatService.stats.get(today);
		assertEquals(90, kept.getMaxtime());
		assertEquals(120, kept.getTotaltime());
		assertEquals(7, ScreenStatService.stats.get("2000-01-01").getTotaltime());
	}
}
