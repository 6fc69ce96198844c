/*
 * Hosts a RoundSpinView and acts as its item listener, re-binding on inflation and on refresh.
 * Selections 0 to 4 launch activities by class name, record "clicked" flags in preferences, or
 * start a background load. Choosing 4 registers a one-shot GetBaikeReceiver and then runs
 * baikeTask on a new thread. When the broadcast from sendBaikeBroadcast arrives, the receiver
 * opens the Baike activity and unregisters itself. setContext must be called before selections 1
 * and 4, because those paths use the stored context.
 */
package com.tencent.eyeplan.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.huyan.share.R;
import com.tencent.eyeplan.EyePlanApplication;
import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.util.ServiceChecker;

import java.util.ArrayList;

public class GameViewRef extends LinearLayout implements
		ItemSelectListener {
	private Context context = null;

	private RoundSpinView spinView;

	/**
	 * Static, so one list is shared by every instance of this view.
	 */
	public static ArrayList baikeItems;

	/**
	 * Non-null only while a receiver is registered; registerBaikeReceiver and onReceive keep this
	 * in step.
	 */
	GetBaikeReceiver baikeReceiver;

	/**
	 * One Runnable instance, run on a fresh thread each time item 4 is selected.
	 */
	final Runnable baikeTask = new BaikeListLoader(this);

	public GameViewRef(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onFinishInflate() {
		this.initSpinView();
	}

	public void setContext(Context inContext) {
		this.context = inContext;
	}

	public void refresh() {
		initSpinView();

	}

	/**
	 * Looked up again on each call, so refresh re-binds the listener to whatever spinner is
	 * currently in the layout.
	 */
	private void initSpinView() {
		spinView = (RoundSpinView) this.findViewById(R.id.rsv_test);
		spinView.setItemSelectListener(this);
	}

	@Override
	public void onItemSelected(int index) {

		PreferenceUtil p = new PreferenceUtil();
		switch (index) {
		case 0:
			try {
				// The activity class is resolved by name; if lookup fails, only the stack trace is
				// printed and nothing starts. NEW_TASK is needed because the application context
				// is not an Activity.
				Intent intent = new Intent(EyePlanApplication.getContext(),
						Class.forName("com.tencent.eyeplan.activity.VoiceActivity"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				EyePlanApplication.getContext().startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			break;
			
		case 1:

			openHongbaoInfo();
			p.putString(EyePlanApplication.getContext(),
					"EyePlanEyeTest", "HbRemindTabClicked", "true",
					Context.MODE_PRIVATE);

			break;
		case 2:
			try {
				Intent intent = new Intent(EyePlanApplication.getContext(),
						Class.forName("com.tencent.eyeplan.activity.EyeTest"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				EyePlanApplication.getContext().startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			break;
		case 3:

			try {
				Intent intent = new Intent(EyePlanApplication.getContext(),
						Class.forName("com.tencent.eyeplan.activity.ColorDeficiencyTest"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				EyePlanApplication.getContext().startActivity(intent);

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			break;
		case 4:

			EventReporter.getInstance().report(context, "700001");
			p.putString(EyePlanApplication.getContext(),
					"EyePlanEyeTest", "BaikeTabClicked", "true",
					Context.MODE_PRIVATE);

			// The receiver is registered before the thread starts, so a broadcast sent from that
			// thread always finds it.
			registerBaikeReceiver();

			new Thread(baikeTask).start();
			break;
		}
	}

	private void openHongbaoInfo() {

		// Refreshes the static flag before the info screen opens, so that screen sees the current
		// service state.
		EyePlanConstants.isHongbaoServiceRunning = ServiceChecker.isServiceRunning(context,
				"com.tencent.eyeplan.hongbao.NotifyMonitorService", 20);

		Intent intent = null;
		try {
			intent = new Intent(EyePlanApplication.getContext(),
					Class.forName("com.tencent.eyeplan.activity.HongbaoInfo"));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		EyePlanApplication.getContext().startActivity(intent);
	}

	final void sendBaikeBroadcast() {
		// This action and extra pair is exactly what GetBaikeReceiver checks before opening Baike.
		Intent intent = new Intent("ActionGetBaike");
		intent.putExtra("KeyFinishBaikeGet", "ValueFinishBaikeGet");

		context.sendBroadcast(intent);
		Log.v("EyePlanDebug", "Send baike broadcast...");
	}

	final void openBaike() {
		ActivityLauncher.launchActivity(this.context,
				"com.tencent.eyeplan.activity.Baike");
	}

	private void registerBaikeReceiver() {
		// one receiver waits at a time: a load that failed leaves the last one waiting
		if (baikeReceiver != null)
			return;
		baikeReceiver = new GetBaikeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ActionGetBaike");
		context.registerReceiver(baikeReceiver, filter);
	}

	public static class GetBaikeReceiver extends BroadcastReceiver {
		final GameViewRef owner;

		public GetBaikeReceiver(GameViewRef gameView) {
			this.owner = gameView;
		}

		@Override
		@SuppressLint({"NewApi"})
		public void onReceive(Context context, Intent intent) {
			// Only a broadcast carrying this exact extra value opens Baike; any other is still
			// consumed by the unregister below.
			if (intent.getStringExtra("KeyFinishBaikeGet").equals("ValueFinishBaikeGet")) {
				Log.v("EyePlanDebug", "receive baike broadcast");
				this.owner.openBaike();
			}
			// the receiver handles a single broadcast only
			context.unregisterReceiver(this);
			// Clearing the field lets the next item-4 selection register a new receiver.
			this.owner.baikeReceiver = null;
		}
	}
}
