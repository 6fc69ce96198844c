/*
 * Foreground service that runs LocationCheckTask on a Timer, first at once and then every ten
 * minutes, from the first start command until it is destroyed. onCreate puts it in the foreground
 * with notification id 2, and onDestroy removes that notification and cancels the timer.
 */
package com.tencent.eyeplan.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huyan.share.R;

import java.util.Timer;

public class LocationService extends Service{
	private Timer timer;
	private void startLocationTimer()
	{
		// Later start commands find the timer already set and add no second task.
		if (timer == null)
		{
			timer = new Timer();
			LocationCheckTask checkTask = new LocationCheckTask(this);
			timer.schedule(checkTask, 0, 10*60*1000); //每10分钟执行一次
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// A nonzero id and an icon: the system takes a foreground service's notification only so.
		startForeground(2, new Notification.Builder(this).setSmallIcon(R.drawable.setting_icon_location).build());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startLocationTimer();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		// Cancels and purges before dropping the reference, so no check runs after the service is
		// gone.
		timer.cancel();
		timer.purge();
		timer = null;
		super.onDestroy();
	}

}
