package com.tencent.eyeplan.util;

import android.content.Context;
import android.util.Log;

import com.tencent.eyeplan.EyePlanApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends lines to the app's debug log, a file in its own storage.
 */
public class FileLogger {
	static final String LOG_FILE = "eyeplan_debug.log";

	public static synchronized void writeLog(String text) {
		Context c = EyePlanApplication.getContext();
		File dir = c.getExternalFilesDir(null);
		if (dir == null) {
			dir = c.getFilesDir();
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		try {
			FileWriter writer = new FileWriter(new File(dir, LOG_FILE), true);
			try {
				writer.write(time + " " + text + "\n");
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Log.e("FileLogger", "cannot write the debug log", e);
		}
	}
}
