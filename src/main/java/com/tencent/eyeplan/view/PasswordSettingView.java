/*
 * Provides a numeric keypad for creating or verifying a four-digit lock password kept in the
 * "EyePlanPassword" preferences. Its views are wired lazily on the first onLayout. Key presses go
 * through the shared listener objects into FireInputKey. Once four digits are entered, a stored
 * phase picks first entry, confirmation or verification. On success the password is saved, and
 * PasswordRetrive or ChildProtection opens, depending on whether a recovery answer exists. Dialog
 * helpers and lockScreen handle the location hint and the child-phone mode.
 */
package com.tencent.eyeplan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huyan.share.R;
import com.tencent.eyeplan.EyePlanApplication;
import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.lock.LockServiceController;
import com.tencent.eyeplan.lock.LockState;
import com.tencent.eyeplan.lock.NumpadInput;
import com.tencent.eyeplan.lock.NumpadKey;
import com.tencent.eyeplan.util.AlertDialogHelper;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.util.ServiceChecker;

public class PasswordSettingView extends LinearLayout{
	
	/**
	 * Static, so the first entry survives across instances until the confirmation entry is
	 * compared with it.
	 */
	private static String firstPassword = "";
	private ViewGroup keyLayout;
	ImageView num0Button;
	ImageView num1Button;
	ImageView num2Button;
	ImageView num3Button;
	ImageView num4Button;
	ImageView num5Button;
	ImageView num6Button;
	ImageView num7Button;
	ImageView num8Button;
	ImageView num9Button;
	ImageView backButton;
	ImageView deleteButton;
	/**
	 * Raw digits typed so far, compared and stored once four are in.
	 */
	String inputPassword = "";
	String answerBuffer = "";
	/**
	 * Asterisk string kept in step with inputPassword by NumpadInput and shown in hintText.
	 */
	String maskedInput = "";
	Button makeMobileButton;
	/**
	 * Makes onLayout call initViews only on the first layout pass.
	 */
	private boolean needsInit = true;
	Context context;
	TextView hintText, forgetText, locationText;
	String passwordStatus = "false";
	String passwordSet = "false";
	Context appContext = EyePlanApplication.getContext();
	/**
	 * One touch listener and one click listener are shared by all twelve keys and receive this
	 * view.
	 */
	View.OnTouchListener keyTouchListener = new SettingKeypadTouchListener(this);
	View.OnClickListener keyClickListener = new SettingKeypadClickListener(this);
	
	public PasswordSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
	@SuppressLint("NewApi")
	public PasswordSettingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	
	
	public void setContext(Context context){
		this.context = context;
	}
	
	/**
	 * Also re-run by resetKeyImages, so it re-reads preferences and re-attaches every listener
	 * each time.
	 */
	void initViews() {
		maskedInput = "";
		keyLayout = (LinearLayout) findViewById(R.id.lv2);
		num0Button = (ImageView) findViewById(R.id.btNum0);
		num1Button = (ImageView) findViewById(R.id.btNum1);
		num2Button = (ImageView) findViewById(R.id.btNum2);
		num3Button = (ImageView) findViewById(R.id.btNum3);
		num4Button = (ImageView) findViewById(R.id.btNum4);
		num5Button = (ImageView) findViewById(R.id.btNum5);
		num6Button = (ImageView) findViewById(R.id.btNum6);
		num7Button = (ImageView) findViewById(R.id.btNum7);
		num8Button = (ImageView) findViewById(R.id.btNum8);
		num9Button = (ImageView) findViewById(R.id.btNum9);
		backButton = (ImageView) findViewById(R.id.btNumBack);
		deleteButton = (ImageView) findViewById(R.id.btNumDel);

		num0Button.setOnClickListener(keyClickListener);
		num1Button.setOnClickListener(keyClickListener);
		num2Button.setOnClickListener(keyClickListener);
		num3Button.setOnClickListener(keyClickListener);
		num4Button.setOnClickListener(keyClickListener);
		num5Button.setOnClickListener(keyClickListener);
		num6Button.setOnClickListener(keyClickListener);
		num7Button.setOnClickListener(keyClickListener);
		num8Button.setOnClickListener(keyClickListener);
		num9Button.setOnClickListener(keyClickListener);
		backButton.setOnClickListener(keyClickListener);
		deleteButton.setOnClickListener(keyClickListener);

		num0Button.setOnTouchListener(keyTouchListener);
		num1Button.setOnTouchListener(keyTouchListener);
		num2Button.setOnTouchListener(keyTouchListener);
		num3Button.setOnTouchListener(keyTouchListener);
		num4Button.setOnTouchListener(keyTouchListener);
		num5Button.setOnTouchListener(keyTouchListener);
		num6Button.setOnTouchListener(keyTouchListener);
		num7Button.setOnTouchListener(keyTouchListener);
		num8Button.setOnTouchListener(keyTouchListener);
		num9Button.setOnTouchListener(keyTouchListener);
		backButton.setOnTouchListener(keyTouchListener);
		deleteButton.setOnTouchListener(keyTouchListener);

		hintText = (TextView)this.findViewById(R.id.tvPasswordHintForView);
		forgetText = (TextView)this.findViewById(R.id.forgetPassword);
		locationText = (TextView)this.findViewById(R.id.locationHint);
		// An alpha of 127 out of 255 draws these labels as roughly half-transparent black.
		forgetText.setTextColor(Color.argb(127, 0, 0, 0));
		locationText.setTextColor(Color.argb(127, 0, 0, 0));
		
		makeMobileButton = (Button) this.findViewById(R.id.btMakeChildMobile);
		// keyLayout has a real width only after layout, which is why initViews runs from onLayout;
		// before that it would be 0.
		makeMobileButton.setWidth(keyLayout.getWidth());
		
		
		PreferenceUtil p = new PreferenceUtil();
		// The static flag is refreshed here; null or any value other than "true" shows the off
		// label.
		LockState.locationFlag = p.getString(appContext, "EyePlanLocation", "IsLocationGot");
		if (LockState.locationFlag == null)
		{
			locationText.setText("防走失关闭");	
		}
		else if (LockState.locationFlag.equals("true"))
		{
			locationText.setText("防走失开启");			
		}
		else
		{
			locationText.setText("防走失关闭");
		}
		// The key has a trailing space, and every read and write in this class uses that same
		// spelling; a key without the space would find nothing.
		String storedPassword = p.getString(appContext,
				"EyePlanPassword", "ScreenLockPassword ");
		String storedAnswer = p.getString(appContext, "EyePlanPassword",
				"Answer");
		// Logs only whether values exist, never the values.
		Log.v("EyePlanDebug", "getStoredPwd:" + (storedPassword != null));
		Log.v("EyePlanDebug", "getStoredAnswer:" + (storedAnswer != null));
		// The forget, location and child-phone controls appear only when both a password and an
		// answer are stored.
		if (storedPassword != null && storedAnswer != null) {
			this.forgetText.setVisibility(View.VISIBLE);
			this.makeMobileButton.setVisibility(View.VISIBLE);
			this.locationText.setVisibility(View.VISIBLE);
		} else {
			this.locationText.setVisibility(View.INVISIBLE);
			this.forgetText.setVisibility(View.INVISIBLE);
			this.makeMobileButton.setVisibility(View.INVISIBLE);
		}
		// The prompt depends on the answer alone: no answer means set a new password, otherwise
		// verify.
		if (storedAnswer == null) {
			hintText.setText("请给孩子设置4位保护密码");
		} else {
			hintText.setText("请验证4位密码");
		}
		
		locationText.setOnClickListener(new PasswordLocationClickListener(this));
		
		forgetText.setOnClickListener(new PasswordForgetClickListener(this));
		
		makeMobileButton.setOnClickListener(new MakeMobileClickListener(this));
	}
	
	final void showAnswerHint()
	{
		AlertDialogHelper dialog = new AlertDialogHelper(context,
				"眼萌温馨提示",
				"输入眼萌密码后可开启儿童防走失定位功能","我知道了",false);
		dialog.showSingleButton(new AnswerHintCloseCallback(this));
	}
	
	final void showLocationHint()
	{
		AlertDialogHelper dialog = new AlertDialogHelper(context,
				"眼萌温馨提示",
				"定位防丢失功能已激活，用关联微信号访问眼萌公众号(或者眼萌官网site.example)，即可查看儿童当前所在位置",
				"我知道了",false);		
		dialog.showSingleButton(new LocationHintCloseCallback(this));
	
	}
	
	final void showMakeMobileHint()
	{
		AlertDialogHelper dialog = new AlertDialogHelper(context,
				"眼萌温馨提示",
				"您可以把手机给孩子啦 ! 儿童保护开启后只能发短信打电话，输入密码(或非保护时间段)则关闭。确定开启？",
				"确定", "取消",false);
		// The first callback runs on confirm and the second on cancel; both receive this view.
		dialog.showTwoButtons(new MakeMobileConfirmCallback(this),
				new MakeMobileCancelCallback(this));
	}
	
	/**
	 * Records child-phone mode as "true", clears the static lock-active flag, and starts the lock
	 * service only when the checker does not find it already running.
	 */
	final void lockScreen()
	{
		Toast.makeText(EyePlanApplication.getContext(),
			      "屏幕锁已激活", Toast.LENGTH_LONG).show(); 
		PreferenceUtil p = new PreferenceUtil();
		p.putString(appContext, "EyePlanPassword", "MakeChildMobile", "true", Context.MODE_PRIVATE);			
		LockState.isLockActive = false;
		if( !ServiceChecker.isServiceRunning(appContext,"com.tencent.eyeplan.service.LockService",30 ) ){
			LockServiceController.startLockService();
		}
	}
	
		
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
	}
	
	
	
	/**
	 * ACTION_DOWN shows the pressed image and ACTION_UP the normal one; other actions such as MOVE
	 * or CANCEL leave the image as it is.
	 */
	final void setKeyImage(ImageView btn, MotionEvent event, int down, int up) {
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			btn.setImageResource(down);
		}else if (event.getAction() == MotionEvent.ACTION_UP){
			btn.setImageResource(up);
		}
	}
	
	/**
	 * Expects one character per call, since evaluation fires only when the length is exactly 4.
	 * Example with no stored password: 1234 saves phase "1"; 1234 again saves phase "3" and calls
	 * savePasswordSetup; 1235 instead saves phase "2" and asks for a new entry.
	 */
	void FireInputKey(String key) {
		inputPassword += key;
		maskedInput = NumpadInput.updateInput(NumpadKey.AddNumber,
				maskedInput, "*", this.hintText);
		if (inputPassword.length() == 4) {
			maskedInput = "";
			try {
				// Blocks the calling thread for 200 ms before the entry is evaluated.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			PreferenceUtil p = new PreferenceUtil();
			// PasswordPhase: none or "2" = first entry, "1" = confirmation, "3" = verification
			String phase = p.getString(appContext,
					"EyePlanPassword", "PasswordPhase");
			// a stored password is always verified here, whatever phase another screen left
			if (p.getString(appContext, "EyePlanPassword", "ScreenLockPassword ") != null) {
				phase = "3";
			}
			if (phase == null || "2".equals(phase)) {
				firstPassword = inputPassword;
				inputPassword = "";
				p.putString(EyePlanApplication.getContext(),
						"EyePlanPassword", "PasswordPhase", "1",
						Context.MODE_PRIVATE);
				hintText.setText("请再次确认4位密码");
			} else if ("1".equals(phase)) {
				if (firstPassword.equals(inputPassword)) {
					p.putString(EyePlanApplication.getContext(),
							"EyePlanPassword", "PasswordPhase", "3",
							Context.MODE_PRIVATE);
					// savePasswordSetup reads inputPassword, so clearing it must come after this
					// call.
					this.savePasswordSetup();
					inputPassword = "";
					
				} else {
					inputPassword = "";
						hintText.setText("两次密码不一样，请重新设置");

					p.putString(EyePlanApplication.getContext(),
							"EyePlanPassword", "PasswordPhase", "2",
							Context.MODE_PRIVATE);
				}
			} else if ("3".equals(phase)) {
				String storedPassword = p.getString(appContext,
						"EyePlanPassword", "ScreenLockPassword ");
				// A match rewrites the same password through saveScreenLockPassword; a mismatch
				// only changes the hint.
				if (storedPassword.equals(inputPassword)) {
					this.saveScreenLockPassword();

				} else {
					hintText.setText("密码验证错误");
				}
				// Cleared in both outcomes, and only after the save, which reads this field.
				inputPassword = "";
			}
		}
	}
	
	
	/**
	 * Called after a successful verification. It rewrites the password and status, then opens
	 * PasswordRetrive if no answer is stored, otherwise reports an event and opens
	 * ChildProtection.
	 */
	protected void saveScreenLockPassword() {
		Log.d("EyePlanDebug:", "mPassword length:" + inputPassword.length());
		
		passwordStatus = "true";
		PreferenceUtil p = new PreferenceUtil();

		p.putString(EyePlanApplication.getContext(),
				"EyePlanPassword", "ScreenLockPassword ", inputPassword,
				Context.MODE_PRIVATE);
		p.putString(EyePlanApplication.getContext(),
				"EyePlanPassword", "PasswordStatus", passwordStatus,
				Context.MODE_PRIVATE);

		String storedAnswer = p.getString(appContext, "EyePlanPassword",
				"Answer");
		if (storedAnswer == null) {
			Toast.makeText(appContext, "密码设置成功",
					Toast.LENGTH_LONG).show();
			ActivityLauncher.launchActivity(appContext,
					"com.tencent.eyeplan.activity.PasswordRetrive");
		} else {
			
			EventReporter.getInstance().report(context, "55");
			Toast.makeText(appContext, "密码验证成功",
					Toast.LENGTH_LONG).show();
			ActivityLauncher.launchActivity(appContext,
					"com.tencent.eyeplan.activity.ChildProtection");
		}
	}
	
	
	/**
	 * Called after a matching confirmation and writes the same keys as saveScreenLockPassword;
	 * here the event is reported only when no answer is stored yet.
	 */
	protected void savePasswordSetup() {

		passwordStatus = "true";
		PreferenceUtil p = new PreferenceUtil();

		p.putString(EyePlanApplication.getContext(),
				"EyePlanPassword", "ScreenLockPassword ", inputPassword,
				Context.MODE_PRIVATE);
		p.putString(EyePlanApplication.getContext(),
				"EyePlanPassword", "PasswordStatus", passwordStatus,
				Context.MODE_PRIVATE);

		String storedAnswer = p.getString(appContext, "EyePlanPassword",
				"Answer");
		if (storedAnswer == null) {
			Toast.makeText(appContext, "密码设置成功",
					Toast.LENGTH_LONG).show();
			EventReporter.getInstance().report(context, "50");
			ActivityLauncher.launchActivity(appContext,
					"com.tencent.eyeplan.activity.PasswordRetrive");

		} else {

			Toast.makeText(appContext, "密码验证成功",
					Toast.LENGTH_LONG).show();

			ActivityLauncher.launchActivity(appContext,
					"com.tencent.eyeplan.activity.ChildProtection");

		}
	}
	
	
	/**
	 * Re-runs initViews, so the hint and visibility are recomputed from preferences, then clears
	 * the typed digits and restores every key to its normal image.
	 */
	public void resetKeyImages(){
		this.initViews();
		inputPassword = "";
		num0Button.setImageResource(R.drawable.keyboard_num0_normal);
		num1Button.setImageResource(R.drawable.keyboard_num1_normal);
		num2Button.setImageResource(R.drawable.keyboard_num2_normal);
		num3Button.setImageResource(R.drawable.keyboard_num3_normal);
		num4Button.setImageResource(R.drawable.keyboard_num4_normal);
		num5Button.setImageResource(R.drawable.keyboard_num5_normal);
		num6Button.setImageResource(R.drawable.keyboard_num6_normal);
		num7Button.setImageResource(R.drawable.keyboard_num7_normal);
		num8Button.setImageResource(R.drawable.keyboard_num8_normal);
		num9Button.setImageResource(R.drawable.keyboard_num9_normal);
		backButton.setImageResource(R.drawable.keyboard_back_normal);
		deleteButton.setImageResource(R.drawable.keyboard_delete_normal);
		
	}
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The super call comes first, so child sizes are set before initViews reads keyLayout's
		// width.
		if(needsInit){
			initViews();
			needsInit = false;
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// touch events are never reported as consumed by this view
		super.onTouchEvent(event);
		return false;
	}


}
