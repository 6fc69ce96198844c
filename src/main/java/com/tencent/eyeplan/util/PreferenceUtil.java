package com.tencent.eyeplan.util;

import android.content.Context;

import java.util.ArrayList;

/**
 * Reads and writes values in a named SharedPreferences file; an absent String reads as null.
 */
public class PreferenceUtil {

	public String getString2(Context c, String file, String key) {
		return c.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
	}

	public String getString(Context c, String file, String key) {
		return getString2(c, file, key);
	}

	public String readString(Context c, String file, String key) {
		return getString2(c, file, key);
	}

	public void putString(Context c, String file, String key, String value, int mode) {
		c.getSharedPreferences(file, mode).edit().putString(key, value).commit();
	}

	public void putString(Context c, String file, String key, String value) {
		putString(c, file, key, value, Context.MODE_PRIVATE);
	}

	/**
	 * 0 when absent. A value stored under another type still counts as set (ProtectSetting keeps
	 * "setup" as text and asks whether it is 0).
	 */
	public int getInt(Context c, String file, String key) {
		Object value = c.getSharedPreferences(file, Context.MODE_PRIVATE).getAll().get(key);
		if (value instanceof Integer) {
			return (Integer) value;
		}
		return value == null ? 0 : 1;
	}

	public void putInt(Context c, String file, String key, int value) {
		c.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public void putBoolean(Context c, String file, String key, boolean value) {
		c.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	/**
	 * Every value in the file, as text.
	 */
	public ArrayList<String> getAllValues(Context c, String file) {
		ArrayList<String> values = new ArrayList<String>();
		for (Object value : c.getSharedPreferences(file, Context.MODE_PRIVATE).getAll().values()) {
			values.add(String.valueOf(value));
		}
		return values;
	}
}
