package com.tencent.eyeplan.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.huyan.share.R;
import com.tencent.eyeplan.activity.SportsDetail;
import com.tencent.eyeplan.activity.SportsGifDetail;
import com.tencent.eyeplan.d.ProtectionMode;
import com.tencent.eyeplan.e.Callback;
import com.tencent.eyeplan.e.StateListener;
import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.util.BoolPrefs;
import com.tencent.eyeplan.util.EyePlanConstants;

import java.util.Random;

/**
 * Shows the reminder an alarm asks for: a toast, or a popup over any screen with a "not again
 * today" checkbox. A continuous-use alarm offers the exercise guide, a daily-total alarm the
 * anti-radiation guide, any other popup a plain text hint. A one-shot alarm is handed back to
 * ScreenMonitorService so it arms the next one.
 */
public class NotifyService extends Service {

	String logTag = "NotifyService";
	NotifyCheckState checkboxState;
	private Dialog popup;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		String notifyType = intent.getStringExtra("notifyType");
		if ("toast".equals(notifyType)) {
			Toast.makeText(this, intent.getStringExtra("alarmMsg2"), Toast.LENGTH_LONG).show();
		} else if ("Dialog".equals(notifyType)) {
			String alarmKind = intent.getStringExtra("alarmKind");
			if (alarmKind != null) {
				// This is sent before the "not again today" check, so ScreenMonitorService arms
				// the next one-shot alarm even while today's popups are off. The extra carries the
				// interval to wait.
				Intent called = new Intent(alarmKind + "_called_action");
				// Only receivers in this app get the broadcast.
				called.setPackage(getPackageName());
				called.putExtra("startInterval", intent.getStringExtra("startInterval"));
				sendBroadcast(called);
			}
			showPopup(alarmKind, intent.getStringExtra("msgTitle"), intent.getStringExtra("msgContext"));
		}
		return START_NOT_STICKY;
	}

	private void showPopup(String alarmKind, String title, String content) {
		StateListener checkListener;
		if ("MaxTimeAlarm".equals(alarmKind)) {
			checkListener = new NotifyGuideCheckListener(this);
		} else if ("TotalTimeAlarm".equals(alarmKind)) {
			checkListener = new NotifyShieldCheckListener(this);
		} else {
			checkListener = new NotifyTextCheckListener(this);
		}
		// load gives null for a key never saved, and today's date never equals null, so the popup
		// then shows.
		checkboxState = new NotifyCheckState(checkListener);
		// ticked today: no popup until tomorrow
		if (checkboxState.getState().equals(BoolPrefs.load(this, "NeverNotifyMeToday"))) {
			Log.v(logTag, "今日不再提醒");
			return;
		}
		// At most one popup is shown: one still showing from an earlier alarm is closed first.
		dismissPopup();
		popup = new Dialog(this);
		popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popup.setContentView(R.layout.notify_popup);
		// A service has no activity window, so the popup needs an overlay type. From API 26 on,
		// TYPE_APPLICATION_OVERLAY is the only one apps may use.
		popup.getWindow().setType(Build.VERSION.SDK_INT >= 26
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		((TextView) popup.findViewById(R.id.tvNotifyTitle)).setText(title);
		((TextView) popup.findViewById(R.id.tvNotifyContent)).setText(content);
		((CheckBox) popup.findViewById(R.id.cbNotifyToday)).setOnCheckedChangeListener(checkboxState);
		Button ok = (Button) popup.findViewById(R.id.btNotifyOk);
		Button cancel = (Button) popup.findViewById(R.id.btNotifyCancel);
		if ("MaxTimeAlarm".equals(alarmKind)) {
			setButton(ok, "去运动", new NotifySportsCallback(this));
			setButton(cancel, "取消", new NotifySportsCancelCallback(this));
		} else if ("TotalTimeAlarm".equals(alarmKind)) {
			setButton(ok, "开启防辐射", new NotifyShieldCallback(this));
			setButton(cancel, "取消", new NotifyShieldCancelCallback(this));
		} else {
			setButton(ok, "知道了", new NotifyDismissListener(this));
			cancel.setVisibility(View.GONE);
		}
		popup.show();
	}

	private void setButton(Button button, String text, Callback callback) {
		button.setText(text);
		button.setOnClickListener(new NotifyButtonClick(this, callback));
	}

	void dismissPopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		// The field is cleared even when the popup is already hidden, so repeat calls do nothing.
		popup = null;
	}

	//运动指引：打开一个运动页面
	void openSportsGuide() {
		Class<?> target = new Random().nextBoolean() ? SportsDetail.class : SportsGifDetail.class;
		Intent intent = new Intent(this, target);
		// A service has no task of its own, so NEW_TASK is required.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	void cancelSportsGuide() {
		Log.v(logTag, "取消运动指引");
	}

	//防辐射指引：打开主页的防辐射页
	void openShieldGuide() {
		new ActivityLauncher().launchActivityWithFeature(this, "com.tencent.eyeplan.activity.MainActivity",
				"JumpToMainTabIndex", ProtectionMode.ANTI_RADIATION);
		sendBroadcast(new Intent(EyePlanConstants.UPDATE_ACTION).putExtra("cmd", EyePlanConstants.CMD_CREATE_FLOAT_WINDOW));
	}

	void cancelShieldGuide() {
		Log.v(logTag, "取消防辐射指引");
	}

	@Override
	public void onDestroy() {
		// A dialog left showing after the service is gone would leak its window.
		dismissPopup();
		super.onDestroy();
	}
}
