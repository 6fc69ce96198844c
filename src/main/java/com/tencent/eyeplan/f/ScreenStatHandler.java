package com.tencent.eyeplan.f;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Result of a stats upload: once the server has kept them, the days queued while offline
 * ("screenStatTrack"), which went with today's, are taken off the queue.
 */
public class ScreenStatHandler extends Handler {

	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;

	final Context context;

	public ScreenStatHandler(Context context) {
		// Bound to the main looper, so the upload thread's message is handled on the UI thread.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SUCCESS) {
			// commit writes synchronously and drops every queued day at once.
			context.getSharedPreferences("screenStatTrack", Context.MODE_PRIVATE).edit().clear().commit();
		} else {
			// On failure the queue is kept, so those days can go with a later upload.
			Log.w("ScreenStatHandler", "上报失败，保留待发日期");
		}
	}
}
