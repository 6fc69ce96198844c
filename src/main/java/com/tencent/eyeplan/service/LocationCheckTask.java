/*
 * Timer task that posts message 0 to LocationCheckHandler on each run. This moves location startup
 * off the Timer thread onto the Looper thread that built the task.
 */
package com.tencent.eyeplan.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class LocationCheckTask extends TimerTask {
	
	private Handler handler=new LocationCheckHandler(this);
	Context context;
	
	public LocationCheckTask(Context context) {
		this.context=context;
	}
	
	@Override
	public void run() {
		Message msg =new Message();
		msg.what = 0;
		handler.sendMessage(msg);
	}
}
