/*
 * Foreground service that runs AppLockTask on a Timer, first at once and then once a second, from
 * the first start command until it is destroyed. Its notification id 1 differs from the location
 * service's 2, so the two notifications do not replace each other.
 */
package com.tencent.eyeplan.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huyan.share.R;

import java.util.Timer;

public class LockService extends Service {
	private Timer timer;

	private void startLockTimer() {
		// Repeated start commands reuse the running timer instead of adding tasks.
		if (timer == null) {
			timer = new Timer();
			AppLockTask appLockTask = new AppLockTask(this);
			timer.schedule(appLockTask, 0, 1000);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// A nonzero id and an icon: the system takes a foreground service's notification only so.
		startForeground(1, new Notification.Builder(this).setSmallIcon(R.drawable.icon_protect).build());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startLockTimer();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		// Stops the once-a-second task when the service is torn down.
		timer.cancel();
		timer.purge();
		timer = null;

		super.onDestroy();
	}

}
