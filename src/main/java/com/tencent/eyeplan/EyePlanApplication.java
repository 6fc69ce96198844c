package com.tencent.eyeplan;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; hands its context to code that has none of its own.
 */
public class EyePlanApplication extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		// Null until onCreate has run in this process.
		return context;
	}
}
