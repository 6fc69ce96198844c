// Stand-in for the maker's analytics SDK (MTA), which no registry serves: it sends nothing and
// keeps the events it is given in memory, so a test can read them.
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class StatService {
	/** Each event as "id" or "id " followed by its values or properties, in the order given. */
	public static final List<String> events = new ArrayList<String>();

	public static boolean startStatService(Context context, String appKey, String version) throws MtaSDkException {
		if (appKey == null || appKey.length() == 0) {
			throw new MtaSDkException("no app key");
		}
		return true;
	}

	public static void trackBeginPage(Context context, String page) {
	}

	public static void trackEndPage(Context context, String page) {
	}

	public static void onResume(Context context) {
		trackBeginPage(context, context.getClass().getName());
	}

	public static void onPause(Context context) {
		trackEndPage(context, context.getClass().getName());
	}

	public static void trackCustomEvent(Context context, String eventId, String... args) {
		events.add(args.length == 0 ? eventId : eventId + " " + Arrays.toString(args));
	}

	public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
		events.add(properties == null ? eventId : eventId + " " + properties);
	}
}
