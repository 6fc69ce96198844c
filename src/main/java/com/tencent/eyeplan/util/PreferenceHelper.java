package com.tencent.eyeplan.util;

import android.content.Context;

/**
 * PreferenceUtil under another name; it reads the same files.
 */
public class PreferenceHelper extends PreferenceUtil {

	public String getFromPref(Context c, String file, String key) {
		return getString2(c, file, key);
	}
}
