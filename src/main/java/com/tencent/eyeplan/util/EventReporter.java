package com.tencent.eyeplan.util;

import android.content.Context;

import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * Sends the app's custom events to the statistics service.
 */
public class EventReporter {
	/**
	 * Created once, when the class loads.
	 */
	private static final EventReporter instance = new EventReporter();

	private EventReporter() {
	}

	public static EventReporter getInstance() {
		return instance;
	}

	public void report(Context c, String eventId) {
		StatService.trackCustomEvent(c, eventId);
	}

	/**
	 * Same as the one-argument form but with key-value properties attached. The other methods only
	 * forward to these two.
	 */
	public void report(Context c, String eventId, Properties properties) {
		StatService.trackCustomKVEvent(c, eventId, properties);
	}

	public void reportEvent(Context c, String eventId) {
		report(c, eventId);
	}

	public void trackEvent(Context c, String eventId) {
		report(c, eventId);
	}

	public void trackEventWithProperties(Context c, String eventId, Properties properties) {
		report(c, eventId, properties);
	}
}
