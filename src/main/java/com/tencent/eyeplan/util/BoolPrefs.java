package com.tencent.eyeplan.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in one preference file of their own.
 */
public class BoolPrefs {
	private static final String FILE = "EyePlanFlags";

	private static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static void putBoolean(Context c, String key, boolean value) {
		// commit writes before returning, so the next read from any component sees the value.
		prefs(c).edit().putBoolean(key, value).commit();
	}

	public static void setBool(Context c, String key, boolean value) {
		putBoolean(c, key, value);
	}

	public static boolean getBoolean(Context c, String key, boolean defValue) {
		return prefs(c).getBoolean(key, defValue);
	}

	public static boolean getBool(Context c, String key, boolean defValue) {
		return getBoolean(c, key, defValue);
	}

	public static void save(Context c, String key, String value) {
		prefs(c).edit().putString(key, value).commit();
	}

	public static String load(Context c, String key) {
		// null when the key was never saved. NotifyService compares today's date with it, which
		// then never matches.
		return prefs(c).getString(key, null);
	}
}
