package com.tencent.eyeplan.util;

import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and times in the forms the app stores: days as "yyyy-MM-dd" (one form for every date
 * column), times of day as "HHmm" (the protection time scopes).
 */
public class ActionTimeRecorder {
	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String TIME_PATTERN = "HHmm";
	private static final long DAY_SECONDS = 24 * 60 * 60;

	/**
	 * A new formatter is made per call, since SimpleDateFormat keeps mutable state and is not safe
	 * to share across threads.
	 */
	private static SimpleDateFormat formatter(String pattern) {
		// Locale.US keeps ASCII digits whatever the device language. Non-lenient parsing rejects
		// values like "2575".
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setLenient(false);
		return format;
	}

	public String getCurrentTime() {
		return formatter(TIME_PATTERN).format(new Date());
	}

	/**
	 * Whether "HHmm" time a is strictly earlier than b.
	 */
	public boolean isBefore(String a, String b) {
		// This works because "HHmm" is fixed width and zero padded: "0930" < "1000".
		return a.compareTo(b) < 0;
	}

	/**
	 * Seconds from now until end, both "HHmm"; an end earlier than now is on the next day.
	 */
	public long getRemainingDuration(String now, String end) throws ParseException {
		SimpleDateFormat format = formatter(TIME_PATTERN);
		// UTC avoids daylight-saving shifts. For now "2300" and end "0100" the difference is
		// -79200, plus a day gives 7200 s. Equal times give 0.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		long seconds = (format.parse(end).getTime() - format.parse(now).getTime()) / 1000;
		return seconds < 0 ? seconds + DAY_SECONDS : seconds;
	}

	public String getDateString() {
		return formatter(DATE_PATTERN).format(new Date());
	}

	public String getToday() {
		return getDateString();
	}

	public String getDate() {
		return getDateString();
	}

	public String getActionDate() {
		return getDateString();
	}

	/**
	 * The date of a day given as java.util.Date gives it: year counted from 1900, month from 0.
	 */
	public String formatDate(int year, int month, int day) {
		return formatter(DATE_PATTERN).format(new GregorianCalendar(year + 1900, month, day).getTime());
	}

	public String getActionTime() {
		return formatter("HH:mm:ss").format(new Date());
	}

	public long getElapsedRealtime() {
		return SystemClock.elapsedRealtime();
	}

	public long getStartTime() {
		return getElapsedRealtime();
	}

	public long getTimestamp() {
		return System.currentTimeMillis();
	}
}
