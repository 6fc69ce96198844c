/*
 * For message 0 it builds a new LocationTracker from the task's context and starts its updates on
 * this handler's thread, so every tick creates a fresh tracker.
 */
package com.tencent.eyeplan.service;

import android.os.Handler;
import android.os.Message;

import com.tencent.eyeplan.util.LocationTracker;

class LocationCheckHandler extends Handler {
	
	final LocationCheckTask task;
	
	LocationCheckHandler(LocationCheckTask task){
		this.task = task;
	}
	
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			LocationTracker locationTracker = new LocationTracker(task.context);
			locationTracker.startUpdates(task.context);
			break;
		}
	}
}
