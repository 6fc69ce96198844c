/*
 * Keeps a full-width system overlay window whose background colour tints the screen. It stays 1
 * pixel high while the filter is off and fills the screen while it is on. Commands arrive as
 * broadcasts to UpdateReceiver, registered in onCreate, which reads the cmd, colorType and
 * antiRate extras and changes the overlay's height and colour and starts or stops an
 * installer-watch timer. onStart adds the overlay once, and onDestroy unregisters the receiver,
 * stops the timer and removes the overlay. On request a second, touchable panel with a seek bar is
 * added; its listeners are helper classes that are given the service.
 */
package com.tencent.eyeplan.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.SeekBar;

import com.huyan.share.R;
import com.tencent.eyeplan.util.AntiRadiationController;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;

import java.util.Timer;

//后台服务
public class AntiRadiationService extends Service {
	/**
	 * Null until showFullScreen runs; onStart uses it as the "overlay already added" test.
	 */
	View fullScreenView = null;
	LayoutInflater inflater = null;
	WindowManager windowManager = null;
	PreferenceUtil prefs = null;
	AlertDialog dialog = null;
	View pView = null;
	/**
	 * Layout of the tint overlay; commands change its height, then pass it back to
	 * updateViewLayout.
	 */
	WindowManager.LayoutParams wManagerParams = null;
	AntiRadiationController colorSettings = null;

	LayoutInflater seekInflater = null;
	WindowManager seekWindowManager = null;
	View seekBarView = null;
	SeekBar seekBar = null;
	String rate = null;
	private UpdateReceiver updateReceiver;
	/**
	 * Non-null exactly while the watch task is scheduled.
	 */
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("WINDOW Service", "onCreate");
		prefs = new PreferenceUtil();
		colorSettings = AntiRadiationController
				.getInstance(getApplicationContext());

		// The receiver acts on the cmd extra, not on the action, so any of these three actions can
		// carry any command.
		updateReceiver = new UpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(EyePlanConstants.UPDATE_ACTION);
		filter.addAction(EyePlanConstants.CMD_CHANGE_COLOR_RATE);
		filter.addAction(EyePlanConstants.CMD_CHANGE_BG_COLOR);
		registerReceiver(updateReceiver, filter);
	}

	@Override
	public void onStart(Intent intent, int startId) {

		// One overlay per service: a later start keeps the window it already holds.
		if(fullScreenView == null){
			showFullScreen();
		}
		EyePlanConstants.isAntiRadiationServiceRunning = true;
	}

	/**
	 * Idempotent: repeated colour commands while the timer runs do not schedule a second task.
	 */
	final void startTimer()
	{
		if (timer == null)
		{
			timer = new Timer();
			PackageInstallerWatchTask task = new PackageInstallerWatchTask(this);
			// The first run is immediate, then one run every INSTALLER_WATCH_PERIOD_MS.
			timer.schedule(task, 0, EyePlanConstants.INSTALLER_WATCH_PERIOD_MS);
		}
	}

	final void stopTimer()
	{
		if ( timer != null )
		{
			// A cancelled Timer cannot be scheduled again, so the field is reset to null and
			// startTimer creates a new one; purge drops the cancelled task from the queue.
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EyePlanConstants.isAntiRadiationServiceRunning = false;
		unregisterReceiver(updateReceiver);
		// The watch timer and the overlay go with the service.
		stopTimer();
		if (fullScreenView != null) {
			// windowManager is set in showFullScreen along with the view, so it is there whenever
			// the view is.
			windowManager.removeView(fullScreenView);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	// 铺满屏幕宽度的window,给出默认颜色，初始高度为1
	public void showFullScreen() {

		inflater = (LayoutInflater) getApplicationContext().getSystemService(
				getApplicationContext().LAYOUT_INFLATER_SERVICE);

		// 加载view_fullscreen布局
		fullScreenView = inflater.inflate(R.layout.view_fullscreen, null);

		// 创建窗口
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(
						getApplicationContext().WINDOW_SERVICE);

		wManagerParams = new WindowManager.LayoutParams();

		// 类型
		wManagerParams.type = 2010;
		wManagerParams.format = PixelFormat.RGBA_8888;
		/*
		 * FLAG_NOT_FOCUSABLE (默认) 表示该Window不会获取焦点也不能接收触屏事件。 FLAG_NOT_TOUCH_MODAL
		 * 表示尽管该window会获得焦点，但仍能把那些不直接发生在window上的事件传给后面的window处理。这是很管用的，
		 * 尤其是对于那些需要window获得焦点且需要接受超过该window范围的触屏事件的window。
		 * FLAG_NOT_TOUCHABLE 表示该window不能获取焦点也不接收移动触屏事件，但能接收落在window上的不移动触屏事件。
		 */
		wManagerParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_NOT_TOUCHABLE
				| LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		// x,y值在不同的gravities下，作位移
		wManagerParams.gravity = Gravity.TOP;
		wManagerParams.x = 0;
		wManagerParams.y = 0;
		wManagerParams.width = LayoutParams.MATCH_PARENT;
		// A height of 1 keeps the window attached but nearly invisible until a command enlarges
		// it.
		wManagerParams.height = 1;

		fullScreenView.setBackgroundColor((colorSettings.calculateColor(
				EyePlanConstants.DEFAULT_RATE_PERCENT,
				EyePlanConstants.themeColor)));

		windowManager.addView(fullScreenView, wManagerParams);
	}

	// 对窗口的参数，如:对肤色百分比的控制。
	public void setRate(View view, String rateStr) {

		float alpha = Float.parseFloat(rateStr) / 100;

		// rateStr must be an integer string; a value such as "40.5" throws NumberFormatException
		// here.
		int eyeColor = Integer.parseInt(rateStr);

		// The default colour is written into the shared constant, so later callers see it too.
		if (EyePlanConstants.themeColor == null) {
			EyePlanConstants.themeColor = EyePlanConstants.DEFAULT_COLOR_NAME;
		}
		fullScreenView.setBackgroundColor(colorSettings.calculateColor(
				eyeColor, EyePlanConstants.themeColor));
		// This also applies any height the caller put into wManagerParams before the call.
		windowManager.updateViewLayout(fullScreenView, wManagerParams);
	}

	// 给窗口的高度赋值，如：显示一个提示条在窗口头部
	public void setHeight(View view, int height) {
		// Height is in pixels; a value of 1 hides the tint in effect.
		wManagerParams.height = height;
		windowManager.updateViewLayout(fullScreenView, wManagerParams);
	}

	// 恢复窗口铺满屏幕
	public void resetHeight(View view) {
		wManagerParams.height = LayoutParams.MATCH_PARENT;
		windowManager.updateViewLayout(fullScreenView, wManagerParams);
	}

	/**
	 * The order is required: the panel must be inflated and added before the seek bar is looked up
	 * in it and listeners are attached.
	 */
	public void initSeekBarWindow() {
		addSeekBarView();
		initSeekBar();
		setupPanelListeners();
		setupSeekBarListener();
	}

	public void initSeekBar() {
		seekBar = (SeekBar) seekBarView.findViewById(R.id.skRate);
		seekBar.setEnabled(true);
		seekBar.setMax(EyePlanConstants.MAX_RATE);

		// Progress is the saved rate while the filter is on (the default if none is saved) and 0
		// otherwise; the stored rate must parse as an integer.
		if (colorSettings.isOn()) {
			rate = colorSettings.loadAntiRate();
			
			if(rate==null) {
				rate = EyePlanConstants.DEFAULT_RATE_STRING;
			}
		} else {
			rate = "0";
		}
		seekBar.setProgress(Integer.parseInt(rate));
	}

	// 弹出调节比例的悬浮窗
	public void addSeekBarView() {

		seekInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(
						getApplicationContext().LAYOUT_INFLATER_SERVICE);
		seekBarView = seekInflater.inflate(R.layout.seekbar_notification, null);

		seekWindowManager = (WindowManager) getApplicationContext()
				.getSystemService(
						getApplicationContext().WINDOW_SERVICE);
		LayoutParams lp = new LayoutParams();
		lp.type = 2010;
		lp.format = PixelFormat.RGBA_8888;

		// Unlike the tint, this panel is touchable and reports touches outside it, which
		// OutsideTouchListener handles.
		lp.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_LAYOUT_INSET_DECOR;

		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The panel is five sixths of the screen width and one seventh of its height, placed one
		// fifth of the height down; for example, 1080x1920 gives 900x274 at y 384.
		lp.width = (width / 6) * 5;
		lp.height = height / 7;
		lp.y = height / 5;
		lp.alpha = 1.0f;

		seekWindowManager.addView(seekBarView, lp);
	}

	public void setupPanelListeners() {

		View layoutView = seekBarView.findViewById(R.id.layoutView);
		seekBarView.setOnTouchListener(new OutsideTouchListener(this, layoutView));
		// Lets the panel take focus, which the key listener needs to get the back key.
		seekBarView.setFocusableInTouchMode(true);
		seekBarView.setOnKeyListener(new BackKeyListener(this));
	}

	public void setupSeekBarListener() {
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	}

	/**
	 * Static nested receiver that holds the service explicitly and changes its window fields
	 * directly.
	 */
	public static class UpdateReceiver extends BroadcastReceiver {
		final AntiRadiationService service;
		public UpdateReceiver(AntiRadiationService service) {
			this.service = service;
		}

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			String cmd = intent.getStringExtra("cmd");
			String colorName = intent.getStringExtra("colorType");
			String rateStr = intent.getStringExtra("antiRate");
			if (cmd == null) {
				return;
			}
		
			// Falls back to DEFAULT_RATE_PERCENT when rateStr is null or not an integer.
			int antiRate = parseRate(rateStr);
			// A rateStr that is not an integer is replaced by the default rate's text, so setRate
			// gets a number it can parse; for example, "abc" becomes the default.
			if (rateStr != null && !String.valueOf(antiRate).equals(rateStr)) {
				try {
					Integer.parseInt(rateStr);
				} catch (NumberFormatException e) {
					rateStr = String.valueOf(antiRate);
				}
			}
			// Falls back to the theme colour, which may itself still be null.
			if(null == colorName) colorName = EyePlanConstants.themeColor;
		
			if(cmd.equals(EyePlanConstants.CMD_STOP_SERVICE)) {
				//防蓝光关闭时，设置窗口高度为1
				service.wManagerParams.height = 1;
				service.windowManager.updateViewLayout(service.fullScreenView, service.wManagerParams);
				service.stopTimer();
			}
			else if(cmd.equals(EyePlanConstants.CMD_CHANGE_COLOR_RATE)) {
				//改变窗口内容
				service.startTimer();
				// Set before setRate, whose updateViewLayout applies it.
				service.wManagerParams.height = LayoutParams.MATCH_PARENT;
				service.setRate(service.fullScreenView, rateStr != null ? rateStr : String.valueOf(antiRate));
			}
			else if(cmd.equals(EyePlanConstants.CMD_CHANGE_BG_COLOR)) {
				service.startTimer();
				//改变窗口高度，手动调节时需要
				service.wManagerParams.height = LayoutParams.MATCH_PARENT;
				service.windowManager.updateViewLayout(service.fullScreenView, service.wManagerParams);
				// Unlike the rate command, this resizes first and then paints with the requested
				// colour and rate.
				service.fullScreenView.setBackgroundColor(service.colorSettings.calculateColor(antiRate, colorName));
				service.fullScreenView.invalidate();
			}
			else if(cmd.equals(EyePlanConstants.CMD_CHANGE_COLOR_AND_RATE)) {
				//颜色和rate同时改变
				service.startTimer();
				service.wManagerParams.height = LayoutParams.MATCH_PARENT;
				// Skipped when no colour is known; the new height then waits for the next layout
				// update.
				if(service.fullScreenView != null && colorName != null) {
					service.setRate(service.fullScreenView, rateStr != null ? rateStr : String.valueOf(antiRate));
					// setRate paints in the theme colour; the requested colour goes over it
					service.fullScreenView.setBackgroundColor(service.colorSettings.calculateColor(antiRate, colorName));
					service.fullScreenView.invalidate();
				}	
			}
			else if(cmd.equals(EyePlanConstants.CMD_START_SERVICE)) {//服务开始时
				service.startTimer();
				service.wManagerParams.height = LayoutParams.MATCH_PARENT;
				if(null == colorName) colorName = EyePlanConstants.DEFAULT_COLOR_NAME;
				float rate2 = ((rateStr != null && rateStr != "0") ? Float.parseFloat(rateStr) : Float.parseFloat(EyePlanConstants.DEFAULT_RATE_STRING))/100;
			
				service.fullScreenView.setBackgroundColor(service.colorSettings.calculateColor(antiRate, colorName));
				// The view has no parent before its first addView or after removal, so it is added
				// in that case and only resized otherwise.
				if (service.fullScreenView.getParent() == null) {
					service.windowManager.addView(service.fullScreenView, service.wManagerParams);
				} else {
					service.windowManager.updateViewLayout(service.fullScreenView, service.wManagerParams);
				}
			}
			else if(cmd.equals(EyePlanConstants.CMD_CHANGE_WMANAGER_HEIGHT)){
				//把窗口设为不可见
				service.setHeight(service.fullScreenView,1);
			}
			else if(cmd.equals(EyePlanConstants.CMD_RESTORE_WMANAGER_HEIGHT)){
				service.resetHeight(service.fullScreenView);
			}else if (cmd.equals(EyePlanConstants.CMD_CREATE_FLOAT_WINDOW)){
				service.initSeekBarWindow();
			}
		}

		/**
		 * Returns the default rate when the text is null or not an integer.
		 */
		private static int parseRate(String rateStr) {
			if (rateStr == null) {
				return EyePlanConstants.DEFAULT_RATE_PERCENT;
			}
			try {
				return Integer.parseInt(rateStr);
			} catch (NumberFormatException e) {
				return EyePlanConstants.DEFAULT_RATE_PERCENT;
			}
		} 			
	}
}
