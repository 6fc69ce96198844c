/*
 * Accessibility service that receives notification-state events and passes each one to every
 * registered HongbaoMessageHelper. Helpers are kept in a static list that
 * HongbaoMessageHelper.start fills, and the static serviceRunning flag tells them whether the
 * service is up. If no helper is registered when the service connects, it starts the
 * HongbaoSoundListener itself. When destroyed it posts a toast asking the user to turn the service
 * back on.
 */
package com.tencent.eyeplan.hongbao;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.List;

public class NotifyMonitorService extends AccessibilityService {
	/**
	 * Static and public; onServiceConnected and onStart set it, and onDestroy clears it.
	 */
	public static boolean serviceRunning = false;
	
	/**
	 * Per-instance guard so that onServiceConnected configures the service once per instance.
	 */
	private boolean configured = false;
	/**
	 * Static, so helpers added before the service exists are kept and seen once it runs.
	 */
	private static List helpers;
	
	public static boolean isServiceRunning(){
		return serviceRunning;
	}
	
	public static void addHelper(HongbaoMessageHelper helper) {
		if(helper == null) return;
		if(helpers == null) helpers = new ArrayList();
		if(!helpers.contains(helper))
			helpers.add(helper);
	}
		
	@Override
	public void onServiceConnected() {
		if(configured)
			return;
		configured = true;
		serviceRunning = true;
		Log.d("HongbaoHelper", "onServiceConnected:");
		
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		// Only notification state changes reach onAccessibilityEvent.
		info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
		// Notification events are delivered at most once every 100 ms.
		info.notificationTimeout = 100L;
		setServiceInfo(info);
		
		// With an empty list, the sound listener's start registers its helper, so later connects
		// skip this step.
		if(helpers == null || helpers.isEmpty()) {
			HongbaoSoundListener sndListener = HongbaoSoundListener.getInstance(getApplicationContext());
			sndListener.start();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("HongbaoHelper", "onStart");
		
		configured = true;
	
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
		info.notificationTimeout = 100L;
		setServiceInfo(info);
		serviceRunning = true;
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		Log.d("HongbaoHelper", "onAccessibilityEvent");
		if (event == null) {
			return;
		}
		
		if(helpers == null) return;
		// Each helper's exception is caught and logged, so the remaining helpers still see the
		// event.
		for(int i=0; i<helpers.size(); i++) {
			HongbaoMessageHelper helper = (HongbaoMessageHelper)helpers.get(i);
			try {				
				helper.handleEvent(event);
				
			} catch (Exception e) {
				Log.e("HongbaoHelper","helper error: " + Log.getStackTraceString(e));
			}
		}

	}

	@Override
	public void onInterrupt() {
		Log.d("HongbaoHelper","onInterrupt");

	}

	@SuppressLint("ShowToast")
	@Override
	public void onDestroy() {
		super.onDestroy();		
		super.onDestroy();
		Log.d("HongbaoHelper","onDestroy");
		serviceRunning = false;
		configured = false;
		// The toast is posted to the main looper only if a helper has been registered.
		if(helpers != null) {
			new Handler(Looper.getMainLooper()).post(
					new RestartToastTask(this));
		}

	}
	
}
