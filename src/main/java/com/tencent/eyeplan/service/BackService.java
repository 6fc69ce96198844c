/*
 * Shows a password lock window through the shared LockWindow when started with the action extra
 * "com.device.addlock". It then posts a message with what 500 after 500 ms to BackServiceHandler,
 * which holds the service. Any other start does nothing beyond the default start handling.
 * lockShowing and enabled are static, so every user of the class shares them.
 */
package com.tencent.eyeplan.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import com.tencent.eyeplan.view.LockWindow;
import com.tencent.eyeplan.view.PasswordAuthView;

public class BackService extends Service {

	public static boolean lockShowing = false;
	public static boolean enabled = true;

	View lockView;
	private int lockDelay = 0;
	LockWindow lockManager = null;
	Handler handler = new BackServiceHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted service can get a null intent, which is ignored.
		if (intent != null) {
			String action = intent.getStringExtra("action");
			Log.v("BackService", "add a lock");
			if (action != null && action.equals("com.device.addlock")) {
				Log.v("BackService", "add a lock");
				lockView = new PasswordAuthView(BackService.this);
				lockManager = LockWindow
						.getInstance(getApplicationContext());
				lockManager.setView(lockView);
				lockManager.show();
				// 循环检测程序
				handler.sendEmptyMessageDelayed(500, 500);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
