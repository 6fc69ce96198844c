/*
 * Schedules and cancels broadcasts to AlarmReceiver for two timed reminders, TotalTimeAlarm and
 * MaxTimeAlarm, and also sets daily wall-clock broadcasts. Each timed kind keeps its PendingIntent
 * request code in the timeAlarm_recod preferences. recordTimeAlarm hands out codes, and
 * dispatchAlarm routes a rule to the toast or dialog scheduler, which builds the PendingIntent
 * from the stored code. cancelTimeAlarm writes 0 and cancels that PendingIntent. A stored code
 * that is missing or 0 means the kind is off, and the schedulers then return without scheduling.
 * recordTimeAlarm must run before any toast or dialog scheduling call, because in this class only
 * it sets the alarmManager field those calls use.
 */
package com.tencent.eyeplan.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.SparseArray;

import com.tencent.eyeplan.lock.AlarmRule;
import com.tencent.eyeplan.receiver.AlarmReceiver;

import java.util.Calendar;

/*******************************************************************************
 * 
 * AlarmScheduler
 * 
 * 定时任务/闹钟统一调度
 *******************************************************************************/

public class AlarmScheduler {
	
	
	private static AlarmScheduler instance = null;
	/**
	 * Set only by recordTimeAlarm and read by the toast and dialog schedulers; it stays null until
	 * recordTimeAlarm has run once on this instance.
	 */
	AlarmManager alarmManager;
	/**
	 * Action put on every timed-alarm Intent, both when scheduling and when cancelling.
	 */
	public static String alarmAction = "com.tencent.eyeplan.SETTING_ALARM";
	/**
	 * Action of the daily hour:50 broadcast set by scheduleDailyAlarm.
	 */
	public static String specialTimeAlarmAction = "com.tencent.eyeplan.SETTING_ALARM_SPECIALTIME";
	public PendingIntent pendingIntent = null;
	SparseArray pendingIntents = new SparseArray();
	/**
	 * Last request code handed out in this process; 0 means none yet, which makes recordTimeAlarm
	 * re-read the stored codes.
	 */
	public int timeAlarmCount = 0;

	/**
	 * Lazily builds a shared scheduler, so timeAlarmCount and alarmManager carry over between
	 * callers for the life of the process.
	 */
	public static AlarmScheduler getInstance() {
		if (instance == null) {
			instance = new AlarmScheduler();
		}
		return instance;
	}
	
	/**
	 * Gives alarmKind a request code and stores it. On the first call in the process (count 0) it
	 * reads both stored codes. A kind whose code is missing or 0 gets a new code one above the
	 * other kind's code, but only if it is the kind asked for. A kind that already has a nonzero
	 * code has its pending alarm cancelled, whichever kind was asked for. Later calls only bump
	 * the counter and store it under the asked kind.
	 */
	public void recordTimeAlarm(Context context, String alarmKind) {
		PreferenceUtil prefs = new PreferenceUtil();
		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Example: stored Total is null and Max is 3, and Total is asked. The count becomes 4 and
		// Total is stored as 4, then the alarm with code 3 is cancelled. If instead Total is
		// already 2 and Total is asked, alarm 2 is cancelled, no new code is made and the count
		// stays 0, so code 2 stays in use.
		if (timeAlarmCount == 0) {
			String totalRecord = prefs.getString2(context,
					"timeAlarm_recod", "TotalTimeAlarm");
			String maxRecord = prefs.getString2(context,
					"timeAlarm_recod", "MaxTimeAlarm");
			// A stored value that is not a number makes parseInt throw NumberFormatException.
			if (null == totalRecord || Integer.parseInt(totalRecord) == 0) {
				if ("TotalTimeAlarm".equals(alarmKind)) {
					// the new code starts above the other kind's stored one, so the two never share one
					if (null != maxRecord) {
						timeAlarmCount = Integer.parseInt(maxRecord);
					}
					timeAlarmCount++;
					prefs.putString(context, "timeAlarm_recod",
							"TotalTimeAlarm", String.valueOf(timeAlarmCount),Context.MODE_PRIVATE);
				}
			} else {
				// The Intent matches the one used to schedule only if action and component line up
				// (extras don't count), so it carries the action the alarms are scheduled with.
				Intent intent = new Intent(context, AlarmReceiver.class);
				intent.setAction(alarmAction);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context,
						Integer.parseInt(totalRecord), intent, 0);
				alarmManager.cancel(pendingIntent);
			}

			// Same handling for MaxTimeAlarm, starting above the Total code read on entry rather
			// than any value just written above.
			if (null == maxRecord || Integer.parseInt(maxRecord) == 0) {
				if ("MaxTimeAlarm".equals(alarmKind)) {
					if (null != totalRecord) {
						timeAlarmCount = Integer.parseInt(totalRecord);
					}
					timeAlarmCount++;
					prefs.putString(context, "timeAlarm_recod",
							"MaxTimeAlarm", String.valueOf(timeAlarmCount),Context.MODE_PRIVATE);
				}
			} else {
				Intent intent = new Intent(context, AlarmReceiver.class);
				intent.setAction(alarmAction);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context,Integer.parseInt(maxRecord), intent, 0);
				alarmManager.cancel(pendingIntent);
			}
		} else {
			// Once a code has been handed out in this process, stored codes are not re-read and
			// nothing is cancelled. For example, with count 4, asking for Max stores 5 as Max. An
			// alarmKind other than the two names changes nothing.
			if ("MaxTimeAlarm".equals(alarmKind)) {
				timeAlarmCount++;
				prefs.putString(context, "timeAlarm_recod", "MaxTimeAlarm",
						String.valueOf(timeAlarmCount),Context.MODE_PRIVATE);

			}

			if ("TotalTimeAlarm".equals(alarmKind)) {
				timeAlarmCount++;
				prefs.putString(context, "timeAlarm_recod", "TotalTimeAlarm",
						String.valueOf(timeAlarmCount),Context.MODE_PRIVATE);
			}
		}
	}

	/**
	 * Schedules a dialog reminder only when title, intent and summary are all set. The rule's own
	 * Intent object receives the action and extras. The stored code of rule.alarmKind becomes the
	 * request code, and FLAG_CANCEL_CURRENT drops any earlier PendingIntent with that code and
	 * Intent so the new extras are the ones delivered. REPEATED_ALL repeats every rule.seconds and
	 * REPEATED_ONCE fires once. Any other mode, or an alarmKind other than the two names,
	 * schedules nothing.
	 */
	public void scheduleDialogAlarm(AlarmRule rule, final Context context) {
		PreferenceUtil prefs = new PreferenceUtil();
		if (null != rule.title && null != rule.intent && null != rule.summary) {
			if ("REPEATED_ALL".equals(rule.repeatMode)) {
				Intent intent = rule.intent;
				intent.setAction(alarmAction);
				intent.putExtra("notifyType", "Dialog");
				intent.putExtra("msgTitle", rule.title);
				intent.putExtra("msgContext", rule.summary);
				if ("TotalTimeAlarm".equals(rule.alarmKind)) {
					String record = prefs.getString2(context,
							"timeAlarm_recod", "TotalTimeAlarm");

					// A missing or 0 code means the kind was cancelled or never recorded, so
					// nothing is scheduled.
					if (null == record || Integer.parseInt(record) == 0) {
						return;
					} else {
						// Using the stored code lets cancelTimeAlarm and recordTimeAlarm later
						// rebuild a PendingIntent with the same request code.
						PendingIntent pintent = PendingIntent.getBroadcast(
								context,
								Integer.parseInt(record), intent,
								PendingIntent.FLAG_CANCEL_CURRENT);
						long firstTime = SystemClock.elapsedRealtime();
						// e.g. seconds 30 gives a first fire 30000 ms from
						// now, repeating every 30000 ms. The product is int arithmetic and
						// overflows past about 24.8 days.
						firstTime += rule.seconds * 1000;
						// ELAPSED_REALTIME counts from boot, so wall-clock changes don't move it,
						// and it does not wake the device; a due alarm is delivered when the
						// device next wakes.
						alarmManager.setRepeating(
								AlarmManager.ELAPSED_REALTIME,
								firstTime, rule.seconds * 1000, pintent);
					}
				} else if ("MaxTimeAlarm".equals(rule.alarmKind)) {
					String record = prefs.getString2(context,
							"timeAlarm_recod", "MaxTimeAlarm");
					if (null == record || Integer.parseInt(record) == 0) {
						return;
					} else {
						PendingIntent pintent = PendingIntent.getBroadcast(
								context,
								Integer.parseInt(record), intent,
								PendingIntent.FLAG_CANCEL_CURRENT);
						long firstTime = SystemClock.elapsedRealtime();
						firstTime += rule.seconds * 1000;
						alarmManager.setRepeating(
								AlarmManager.ELAPSED_REALTIME,
								firstTime,
								rule.seconds * 1000, pintent);
					}
				}
				return;
			}

			if ("REPEATED_ONCE".equals(rule.repeatMode)) {
				Intent intent = rule.intent;
				intent.setAction(alarmAction);
				intent.putExtra("notifyType", "Dialog");
				intent.putExtra("msgTitle", rule.title);
				intent.putExtra("msgContext", rule.summary);
				// Only the one-shot dialog path passes startInterval and alarmKind on to the
				// receiver.
				intent.putExtra("startInterval", rule.startInterval);
				intent.putExtra("alarmKind", rule.alarmKind);
				if ("TotalTimeAlarm".equals(rule.alarmKind)) {
					String record = prefs.getString2(context,
							"timeAlarm_recod", "TotalTimeAlarm");
					if (null == record || Integer.parseInt(record) == 0) {
						return;
					} else {
						PendingIntent pintent = PendingIntent.getBroadcast(
								context,
								Integer.parseInt(record), intent,
								PendingIntent.FLAG_CANCEL_CURRENT);
						long firstTime = SystemClock.elapsedRealtime();
						firstTime += rule.seconds * 1000;
						// set gives a single delivery after rule.seconds; nothing in this class
						// re-arms it.
						alarmManager.set(
								AlarmManager.ELAPSED_REALTIME,
								firstTime, pintent
						);

					}
				} else if ("MaxTimeAlarm".equals(rule.alarmKind)) {
					String record = prefs.getString2(context,
							"timeAlarm_recod", "MaxTimeAlarm");
					if (null == record || Integer.parseInt(record) == 0) {
						return;
					} else {
						PendingIntent pintent = PendingIntent.getBroadcast(
								context,
								Integer.parseInt(record), intent,
								PendingIntent.FLAG_CANCEL_CURRENT);
						long firstTime = SystemClock.elapsedRealtime();
						firstTime += rule.seconds * 1000;
						alarmManager.set(
								AlarmManager.ELAPSED_REALTIME,
								firstTime, pintent
						);
					}
				}
			}
		}
	}

	/**
	 * Same scheduling as the dialog path but with no null checks on title or summary; any repeatMode
	 * other than REPEATED_ALL gives a one-shot alarm.
	 */
	public void scheduleToastAlarm(AlarmRule rule, final Context context) {
		PreferenceUtil prefs = new PreferenceUtil();
		if ("REPEATED_ALL".equals(rule.repeatMode)) {
			Intent intent = rule.intent;
			intent.setAction(alarmAction);
			// Unlike the dialog path, notifyType is the lower-case "toast", and the only text sent
			// is rule.toastMessage under alarmMsg2.
			intent.putExtra("notifyType", "toast");
			intent.putExtra("alarmMsg2", rule.toastMessage);
			if ("TotalTimeAlarm".equals(rule.alarmKind)) {
				String record = prefs.getString2(context,
						"timeAlarm_recod", "TotalTimeAlarm");
				if (null == record || Integer.parseInt(record) == 0) {
					return;
				} else {
					PendingIntent pintent = PendingIntent.getBroadcast(
							context,
							Integer.parseInt(record), intent,
							PendingIntent.FLAG_CANCEL_CURRENT);
					long firstTime = SystemClock.elapsedRealtime();
					firstTime += rule.seconds * 1000;
					alarmManager.setRepeating(
							AlarmManager.ELAPSED_REALTIME,
							firstTime,
							rule.seconds * 1000,
							pintent);
				}
			} else if ("MaxTimeAlarm".equals(rule.alarmKind)) {
				String record = prefs.getString2(context,
						"timeAlarm_recod", "MaxTimeAlarm");
				if (null == record || Integer.parseInt(record) == 0) {
					return;
				} else {
					PendingIntent pintent = PendingIntent.getBroadcast(
							context,
							Integer.parseInt(record), intent,
							PendingIntent.FLAG_CANCEL_CURRENT);
					long firstTime = SystemClock.elapsedRealtime();
					firstTime += rule.seconds * 1000;
					alarmManager.setRepeating(
							AlarmManager.ELAPSED_REALTIME,
							firstTime,
							rule.seconds * 1000,
							pintent);
				}
			}

		} else {
			Intent intent = rule.intent;
			intent.setAction(alarmAction);
			intent.putExtra("notifyType", "toast");
			intent.putExtra("alarmMsg2", rule.toastMessage);
			if ("TotalTimeAlarm".equals(rule.alarmKind)) {
				String record = prefs.getString2(context,
						"timeAlarm_recod", "TotalTimeAlarm");
				if (null == record || Integer.parseInt(record) == 0) {
					return;
				} else {
					PendingIntent pintent = PendingIntent.getBroadcast(
							context,
							Integer.parseInt(record), intent,
							PendingIntent.FLAG_CANCEL_CURRENT);
					long firstTime = SystemClock.elapsedRealtime();
					firstTime += rule.seconds * 1000;
					// One delivery after rule.seconds, without the startInterval or alarmKind
					// extras that the dialog one-shot carries.
					alarmManager.set(
							AlarmManager.ELAPSED_REALTIME,
							firstTime,
							pintent);
				}
			} else if ("MaxTimeAlarm".equals(rule.alarmKind)) {
				String record = prefs.getString2(context,
						"timeAlarm_recod", "MaxTimeAlarm");
				if (null == record || Integer.parseInt(record) == 0) {
					return;
				} else {
					PendingIntent pintent = PendingIntent
							.getBroadcast(
									context,
									Integer.parseInt(record),
									intent,
									PendingIntent.FLAG_CANCEL_CURRENT);
					long firstTime = SystemClock.elapsedRealtime();
					firstTime += rule.seconds * 1000;
					alarmManager.set(
							AlarmManager.ELAPSED_REALTIME,
							firstTime,
							pintent);
				}
			}
		}
	}

	/**
	 * Turns off one kind when its stored code is nonzero. It first writes 0, so the schedulers
	 * skip that kind from then on, and then cancels the AlarmManager entry that used the old code.
	 * A null alarmKind throws NullPointerException; an unknown kind, or a code that is already
	 * missing or 0, does nothing.
	 */
	public void cancelTimeAlarm(Context context, String alarmKind) {
		PreferenceUtil prefs = new PreferenceUtil();
		if (alarmKind.equals("TotalTimeAlarm")) {
			String record = prefs.getString2(context,
					"timeAlarm_recod", "TotalTimeAlarm");
			if (null == record || Integer.parseInt(record) == 0) {
			} else {
				// The stored code is zeroed first, while the local record still holds the old
				// value for the PendingIntent lookup below.
				prefs.putString(context, "timeAlarm_recod",
						"TotalTimeAlarm", String.valueOf(0),Context.MODE_PRIVATE);
				Intent intent = new Intent(context, AlarmReceiver.class);
				intent.setAction(alarmAction);
				// Flag 0 returns the matching PendingIntent or creates one, and cancel then
				// removes any alarm set with a matching PendingIntent.
				PendingIntent sender = PendingIntent.getBroadcast(context,
						Integer.parseInt(record), intent, 0);
				if (sender != null) {
					AlarmManager am = (AlarmManager) (context
							.getSystemService(Context.ALARM_SERVICE));
					if (am != null) {
						am.cancel(sender);
					}
				}
			}
		} else if (alarmKind.equals("MaxTimeAlarm")) {
			String record = prefs.getString2(context,
					"timeAlarm_recod", "MaxTimeAlarm");
			if (null == record || Integer.parseInt(record) == 0) {
			} else {
				prefs.putString(context, "timeAlarm_recod",
						"MaxTimeAlarm", String.valueOf(0),Context.MODE_PRIVATE);
				Intent intent = new Intent(context, AlarmReceiver.class);
				intent.setAction(alarmAction);
				PendingIntent sender = PendingIntent.getBroadcast(context,
						Integer.parseInt(record), intent, 0);
				if (sender != null) {
					AlarmManager am = (AlarmManager) (context
							.getSystemService(Context.ALARM_SERVICE));
					if (am != null) {
						am.cancel(sender);
					}
				}
			}
		}
	}



	/**
	 * 分发定时通知，按通知方式分发到Toast或Dialog
	 * 
	 */
	public void dispatchAlarm(AlarmRule rule, final Context context) {
		// notifyStyle selects the display style; a null or unknown value schedules nothing.
		if (rule.notifyStyle != null) {
			if ("notify_Toast".equals(rule.notifyStyle)) {
				scheduleToastAlarm(rule, context);
			} else if ("notify_Dialog".equals(rule.notifyStyle)) {
				scheduleDialogAlarm(rule, context);
			}
		}
	}

	/*******************************************************************************
	 * 每天在指定小时的50分发送特定时间广播
	 *******************************************************************************/
	public void scheduleDailyAlarm(Context context,int hour) {
		// Example: hour 9 called at 10:00 gives tomorrow 09:50, then every 24 hours. RTC_WAKEUP
		// follows wall-clock time and wakes the device. Request code 0 with FLAG_CANCEL_CURRENT
		// means calling again replaces the earlier daily alarm rather than adding a second one.
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 50);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// A time already past today starts tomorrow, or AlarmManager would fire at once.
		if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction(specialTimeAlarmAction);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				pendingIntent);
	}
	
	/*******************************************************************************
	 * 每天在指定整点发送指定广播
	 *******************************************************************************/
	public void scheduleDailyBroadcast(Context context, int hour, String action, int randomCode) {
		// Repeats action daily from hour:00 today and wakes the device. The start time is not
		// moved to tomorrow when hour:00 has already passed. randomCode is the request code: with
		// FLAG_UPDATE_CURRENT, the same code and action reuse one PendingIntent, while a different
		// code gives a separate alarm.
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, randomCode,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				pendingIntent);
	}

}
