/*
 * Shows a numeric lock screen with a countdown of remaining time. It unlocks when four typed
 * digits match the stored screen-lock password, or when the child-protection time ranges allow it.
 * Each key tap reaches appendDigit through PasswordAuthKeyClickListener; appendDigit builds
 * mPasswordAuth and a star mask, and on the fourth digit calls verifyPassword. verifyPassword
 * reads the password and the two range switches from the "EyePlanPassword" preferences and checks
 * the clock with isWithinTimeScope1 and isWithinTimeScope2. On success it clears LockState flags,
 * resets the child-mode settings and opens MainActivity. recordPlayTime saves the remaining time
 * on the back or home key, and showRemainTime restores it in onCreate and onResume.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.lock.LockServiceController;
import com.tencent.eyeplan.lock.LockState;
import com.tencent.eyeplan.lock.NumpadInput;
import com.tencent.eyeplan.lock.NumpadKey;
import com.tencent.eyeplan.util.ActionTimeRecorder;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.util.ReverseChronometer;
import com.tencent.eyeplan.util.ServiceChecker;

public class PasswordAuthNew extends Activity {
	// 已输入的掩码显示
	static String mPasswordMask = "";
	/**
	 * Holds the real digits typed so far; appendDigit appends to it, and verifyPassword clears it
	 * only after a wrong entry.
	 */
	String mPasswordAuth = "";
	static Context mContext;
	// 声明各个按钮
	ImageView btNum0Auth, btNum1Auth, btNum2Auth, btNum3Auth, btNum4Auth,
			btNum5Auth, btNum6Auth, btNum7Auth, btNum8Auth, btNum9Auth,
			btNumDelAuth, btNumBackAuth;
	Button bt_message, bt_phonecall;
	TextView tv_forgetPassword;
	private TextView remainTimeLabel;// 显示时间
	TextView tvPasswordHint;
	ReverseChronometer remainTimeClock;
	private static int nModifyCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		nModifyCount = 0;
		mPasswordMask = "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_auth_new);

		 mContext = this;
		 remainTimeLabel = (TextView) findViewById(R.id.btMessage1);
		
		 remainTimeClock =(ReverseChronometer) findViewById(R.id.sportgiftime);
		 PreferenceUtil preferenceUtil = new PreferenceUtil();
		 
		 // Must run after remainTimeClock and remainTimeLabel are looked up, since showRemainTime
		 // sets their visibility and duration.
		 showRemainTime();
		
		 tvPasswordHint = (TextView) findViewById(R.id.tvPasswordHint);
		
		 btNum0Auth = (ImageView) this.findViewById(R.id.btNum0_auth);
		 btNum1Auth = (ImageView) this.findViewById(R.id.btNum1_auth);
		 btNum2Auth = (ImageView) this.findViewById(R.id.btNum2_auth);
		 btNum3Auth = (ImageView) this.findViewById(R.id.btNum3_auth);
		 btNum4Auth = (ImageView) this.findViewById(R.id.btNum4_auth);
		 btNum5Auth = (ImageView) this.findViewById(R.id.btNum5_auth);
		 btNum6Auth = (ImageView) this.findViewById(R.id.btNum6_auth);
		 btNum7Auth = (ImageView) this.findViewById(R.id.btNum7_auth);
		 btNum8Auth = (ImageView) this.findViewById(R.id.btNum8_auth);
		 btNum9Auth = (ImageView) this.findViewById(R.id.btNum9_auth);
		 btNumDelAuth = (ImageView) this.findViewById(R.id.btNumDel_auth);
		 btNumBackAuth = (ImageView) this.findViewById(R.id.btNumBackAuth);
		 bt_message = (Button) this.findViewById(R.id.btMessage);
		 bt_phonecall = (Button) this.findViewById(R.id.btPhoneCall);
		 tv_forgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
		 tv_forgetPassword.setTextColor(Color.argb(255, 77, 77, 77));
		
		 btNum0Auth.setOnClickListener(keyClickListener);
		 btNum1Auth.setOnClickListener(keyClickListener);
		 btNum2Auth.setOnClickListener(keyClickListener);
		 btNum3Auth.setOnClickListener(keyClickListener);
		 btNum4Auth.setOnClickListener(keyClickListener);
		 btNum5Auth.setOnClickListener(keyClickListener);
		 btNum6Auth.setOnClickListener(keyClickListener);
		 btNum7Auth.setOnClickListener(keyClickListener);
		 btNum8Auth.setOnClickListener(keyClickListener);
		 btNum9Auth.setOnClickListener(keyClickListener);
		 btNumBackAuth.setOnClickListener(keyClickListener);
		 btNumDelAuth.setOnClickListener(keyClickListener);
		
		 btNum0Auth.setOnTouchListener(keyTouchListener);
		 btNum1Auth.setOnTouchListener(keyTouchListener);
		 btNum2Auth.setOnTouchListener(keyTouchListener);
		 btNum3Auth.setOnTouchListener(keyTouchListener);
		 btNum4Auth.setOnTouchListener(keyTouchListener);
		 btNum5Auth.setOnTouchListener(keyTouchListener);
		 btNum6Auth.setOnTouchListener(keyTouchListener);
		 btNum7Auth.setOnTouchListener(keyTouchListener);
		 btNum8Auth.setOnTouchListener(keyTouchListener);
		 btNum9Auth.setOnTouchListener(keyTouchListener);
		 btNumBackAuth.setOnTouchListener(keyTouchListener);
		 btNumDelAuth.setOnTouchListener(keyTouchListener);
		
		 // The key, trailing space included, must match exactly the key that
		 // PasswordModifyNew.savePasswordAndReturn writes, or the lookup finds nothing.
		 String pwd = preferenceUtil.getString2(mContext, "EyePlanPassword",
		 "ScreenLockPassword ");
		 String question = preferenceUtil.getString2(mContext, "EyePlanPassword",
		 "Answer");
		 // The forgot-password link is offered only when both a password and a security answer are
		 // stored, because PasswordForget compares against that answer.
		 if ((pwd != null) && (question != null)) {
		 tv_forgetPassword.setVisibility(View.VISIBLE);
		 } else {
		 tv_forgetPassword.setVisibility(View.INVISIBLE);
		 }
		
		 // 设置监听按钮
		 bt_message.setOnClickListener(new PasswordAuthMessageClick(this));
		 bt_phonecall.setOnClickListener(new PasswordAuthDialClick(this));
		 tv_forgetPassword.setOnClickListener(new PasswordAuthForgetListener(this));

	}

	
	/**
	 * 数字按键的监听器
	 */
	View.OnClickListener keyClickListener = new PasswordAuthKeyClickListener(
			PasswordAuthNew.this);

	/**
	 * 按键被按下的监听器
	 */
	View.OnTouchListener keyTouchListener = new PasswordAuthKeyTouchListener(
			PasswordAuthNew.this);

	/**
	 * Field initializers like this one and the two listeners above run when the activity is
	 * constructed, so the listeners already exist when onCreate registers them.
	 */
	Runnable homeKeyDisabler = new PasswordAuthHomeKeyDisabler(PasswordAuthNew.this);

	Handler mHandler = new Handler();
	
	/**
	 * 禁用手机Home键
	 */
	public void disableHomeKey() {
		// Switches this activity's window to the system-alert type, the means this method uses to
		// keep the home key from leaving the lock screen.
		this.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}


	/**
	 * 设置免密码标志位
	 */
	final void enableBypassFlag() {
		// Sets a static LockState flag; nothing in this class clears it again.
		LockState.isBypassEnabled = true;
	}

	/**
	 * 按下和抬起时切换图片
	 * 
	 * @param iv
	 * @param motionEvent
	 * @param pressResId
	 * @param upResId
	 */
	final void swapImageOnTouch(ImageView iv, MotionEvent motionEvent,
			int pressResId, int upResId) {
		// Only ACTION_DOWN and ACTION_UP change the image; moves and other actions leave whatever
		// image is showing.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			iv.setImageResource(pressResId);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			iv.setImageResource(upResId);
		}
	}
	
	/**
	 * @param n
	 * 功能：密码输入处理
	 */
	final void appendDigit(String n) {
		// The digit goes into mPasswordAuth while only a star is added to the visible mask, so the
		// hint never shows the typed digits.
		mPasswordAuth += n;
		mPasswordMask = NumpadInput.updateInput(NumpadKey.AddNumber,
				mPasswordMask, "*", tvPasswordHint);

		// Four digits is the fixed length; the mask is cleared before verifying, so the next
		// attempt starts with an empty hint.
		if (mPasswordAuth.length() == 4) {
			mPasswordMask = "";
			try {
				// Blocks the calling thread, which is the UI thread for a click, for 200 ms before
				// verification.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			verifyPassword();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mPasswordMask = "";
		// 在锁定信号有效期间
		if (LockState.isLockActive) {
			try {
				Intent intent = new Intent(this, Class.forName("com.tencent.eyeplan.activity.MainActivity"));
				startActivity(intent);
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			};
		} else {
			showRemainTime();	
			}
		LockState.isLockActive = false;
	}

	/**
	 * 校验密码
	 */
	protected void verifyPassword() {
		Log.v("FUCK","Lock Service stop");
		PreferenceUtil preferenceUtil = new PreferenceUtil();
		String savedPassword = preferenceUtil.getString2(mContext,
				"EyePlanPassword", "ScreenLockPassword ");
		String appPassword = preferenceUtil.getString2(mContext,
				"EyePlanPassword", LockState.curAppKey);
		String classPassword = preferenceUtil.getString2(mContext,
				"EyePlanPassword", LockState.curClassKey);
		Log.d("Test1","getApp:"+appPassword);
		Log.d("Test1","getClass:"+classPassword);
		String timescope1 = preferenceUtil.getString2(mContext,
				"EyePlanPassword", "TimeScope1Switch");
		String timescope2 = preferenceUtil.getString2(mContext,
				"EyePlanPassword", "TimeScope2Switch");
		boolean timeFlag1, timeFlag2;
		// timeFlag ends up false only when its switch is "ON" and the clock is outside the range;
		// a missing switch, any other value, or an "ON" range the clock is inside all give true.
		if (timescope1 == null) {
			timeFlag1 = true;
		} else {
			timeFlag1 = timescope1.equals("ON")?isWithinTimeScope1():true;

		}
		if (timescope2 == null) {
			timeFlag2 = true;
		} else {
			timeFlag2 = timescope2.equals("ON")?isWithinTimeScope2():true;
		}

		// as in AppLockTask, a range that is on and inside its hours keeps the lock
		boolean locking = ("ON".equals(timescope1) && timeFlag1) || ("ON".equals(timescope2) && timeFlag2);
		// Unlocks when the digits equal the saved password, or without one when no range is both
		// on and inside its hours and at least one range is on and outside them. Example: range 1
		// "ON" with the clock outside gives timeFlag1 false; range 2 "OFF" gives timeFlag2 true;
		// locking is false, so any four digits unlock.
		if (mPasswordAuth.equals(savedPassword) || (!locking && (timeFlag1 != true || timeFlag2 != true))) {
			EventReporter.getInstance().reportEvent(mContext, "56");
			// The lock service is stopped only when both switches are stored and neither is "ON";
			// a missing switch leaves it running.
			if (timescope1 != null && timescope2 != null
					&& !timescope1.equals("ON") && !timescope2.equals("ON")) {
				LockServiceController.stopLockService();
			}
			// finish() only schedules the close, so the LockState updates and the MainActivity
			// launch below still run in this call.
			finish();
			LockState.isScreenOff = true;
			LockState.isLockScreenShown = true;
			ActivityLauncher.launchActivity(
					mContext, "com.tencent.eyeplan.activity.MainActivity");
			LockState.isLockActive = false;
			LockState.isLockPending = false;
			// Clears child mode or, if it was not on, turns both time ranges off; then the screen
			// lock is marked inactive in preferences.
			resetChildModeFlags();
			preferenceUtil.putString(
					mContext,
					"EyePlanPassword",
					"ScreenLockActive",
					"false", Context.MODE_PRIVATE);
		} else if (!mPasswordAuth.equals(savedPassword)) {
				mPasswordAuth = "";
				Toast.makeText(this, "密码错误，请重新输入！", Toast.LENGTH_SHORT)
						.show();
				Log.d("Test","密码错误！");
		}
	}

	/**
	 * 重置标志位
	 */
	private void resetChildModeFlags() {
		PreferenceUtil preferenceUtil = new PreferenceUtil();
		String childMode = preferenceUtil.getString2(mContext,
				"EyePlanPassword", "MakeChildMobile");
		// A missing MakeChildMobile value is treated as "false". Exactly "true" only clears child
		// mode and leaves the range switches alone; any other value switches both ranges OFF.
		if (childMode == null) {
			childMode = "false";
		}
		if (childMode.equals("true")) {
			preferenceUtil.putString(
					mContext,
					"EyePlanPassword",
					"MakeChildMobile",
					"false", Context.MODE_PRIVATE);
		} else {
			new PreferenceUtil().putString(
					mContext,
					"EyePlanPassword",
					"TimeScope1Switch",
					"OFF", Context.MODE_PRIVATE);
			new PreferenceUtil().putString(
					mContext,
					"EyePlanPassword",
					"TimeScope2Switch",
					"OFF", Context.MODE_PRIVATE);
		}
	}

	/**
	 * 校验1有限时间段
	 */
	public boolean isWithinTimeScope1() {
		boolean limitTimeFlag = false;
		PreferenceUtil preferenceUtil = new PreferenceUtil();
		// equals is called on the stored switch, so it must be present; verifyPassword calls this
		// only after reading "ON".
		if (!preferenceUtil.getString2(mContext,
				"EyePlanPassword", "TimeScope1Switch").equals("OFF")){
			String start = preferenceUtil.getString2(mContext,
					"EyePlanPassword", "ChildProtectStartTime");
			String end = preferenceUtil.getString2(mContext,
					"EyePlanPassword", "ChildProtectEndTime");
			// A missing start or end time counts as inside the range, which keeps the lock.
			if (end == null | start == null) {
				limitTimeFlag = true;
			} else{
				ActionTimeRecorder actionTimeRecorder = new ActionTimeRecorder();
				String current_time = actionTimeRecorder.getCurrentTime();
				// a range whose start is not before its end crosses midnight
				boolean sameDay = actionTimeRecorder.isBefore(start, end);
				// Taking isBefore(a, b) as a earlier than b: a same-day range is left when the
				// clock is before its start or after its end, and a range crossing midnight only
				// when the clock is both. Example: start 22:00, end 06:00, clock 12:00 is before
				// 22:00 and after 06:00, so it is outside and the method returns false; clock
				// 23:00 is not before 22:00, so it is inside and returns true.
				if (sameDay ? (actionTimeRecorder.isBefore(current_time,start) || actionTimeRecorder.isBefore(end,current_time))
						: (actionTimeRecorder.isBefore(current_time,start) && actionTimeRecorder.isBefore(end,current_time))) {
					limitTimeFlag = false;
				} else{
					limitTimeFlag = true;
				}
			}
		} else{
			limitTimeFlag = false;
		}
		return limitTimeFlag;
	}
	
	/**
	 * 校验2有限时间段
	 */
	public boolean isWithinTimeScope2() {
		// Same rules as isWithinTimeScope1, but read from TimeScope2Switch and the start and end
		// keys that end in 1.
		boolean limitTimeFlag = false;
		PreferenceUtil preferenceUtil = new PreferenceUtil();
		if (!preferenceUtil.getString2(mContext,
				"EyePlanPassword", "TimeScope2Switch").equals("OFF")){
			String start = preferenceUtil.getString2(mContext,
					"EyePlanPassword", "ChildProtectStartTime1");
			String end = preferenceUtil.getString2(mContext,
					"EyePlanPassword", "ChildProtectEndTime1");
			if (end == null | start == null) {
				limitTimeFlag = true;
			} else{
				ActionTimeRecorder actionTimeRecorder = new ActionTimeRecorder();
				String current_time = actionTimeRecorder.getCurrentTime();
				// a range whose start is not before its end crosses midnight
				boolean sameDay = actionTimeRecorder.isBefore(start, end);
				if (sameDay ? (actionTimeRecorder.isBefore(current_time,start) || actionTimeRecorder.isBefore(end,current_time))
						: (actionTimeRecorder.isBefore(current_time,start) && actionTimeRecorder.isBefore(end,current_time))) {
					limitTimeFlag = false;
				} else{
					limitTimeFlag = true;
				}
			}
		} else{
			limitTimeFlag = false;
		}
		return limitTimeFlag;
	}
	
	/**
	 * 监听物理按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves the remaining time and stops the countdown, then relaunches this screen while
		// LockService is reported running, or opens MainActivity otherwise.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			recordPlayTime();
			remainTimeClock.stop();// 停止倒计时
			if(ServiceChecker.isServiceRunning(mContext, "com.tencent.eyeplan.service.LockService", 30)){
				ActivityLauncher activityLauncher = new ActivityLauncher();
				activityLauncher.launchActivity(mContext,
						"com.tencent.eyeplan.activity.PasswordAuthNew");
				
			}else{
				ActivityLauncher activityLauncher = new ActivityLauncher();
				activityLauncher.launchActivity(mContext,
						"com.tencent.eyeplan.activity.MainActivity");
			}
		}
		// Home is handled like back, except it always relaunches this screen.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			recordPlayTime();
			remainTimeClock.stop();// 停止倒计时
			ActivityLauncher activityLauncher = new ActivityLauncher();
			activityLauncher.launchActivity(mContext,
					"com.tencent.eyeplan.activity.PasswordAuthNew");
		}
		// Both keys still reach the default Activity handling after whatever was launched above.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * record play time
	 */
	private void recordPlayTime() {
		// Stored as a string under ScreenLockRemainDuration, the key showRemainTime reads to
		// restart the countdown.
		long second = remainTimeClock.getRemainDuration();
		PreferenceUtil preferenceUtil = new PreferenceUtil();
		preferenceUtil.putString(
				mContext,
				"EyePlanPassword",
				"ScreenLockRemainDuration",
				String.valueOf(second), Context.MODE_PRIVATE);
	}

	/**
	 * 重新计算游戏时间剩余数
	 */
	private void showRemainTime() {
		PreferenceUtil preferenceUtil = new PreferenceUtil();
		String remainTime = "";
		// A NullPointerException from the lookup is swallowed, leaving remainTime empty so the
		// countdown gets hidden.
		try {
			remainTime = preferenceUtil.getString2(mContext,
					"EyePlanPassword", "ScreenLockRemainDuration");
		} catch (NullPointerException e) {
			
		} 
		// Null, empty or "0" hides the countdown and its label; any other value must parse as a
		// long for Long.valueOf.
		if (null == remainTime || "".equals(remainTime) || "0".equals(remainTime)) {
			remainTimeClock.setVisibility(View.INVISIBLE);
			remainTimeLabel.setVisibility(View.INVISIBLE);
		} else {
			remainTimeLabel.setVisibility(View.VISIBLE);
			remainTimeClock.setVisibility(View.VISIBLE);
			remainTimeClock.setFormat("hh:mm:ss");
			long time=Long.valueOf(remainTime).longValue();			
			remainTimeClock.setRemainDuration(time);
		}
	}
}
