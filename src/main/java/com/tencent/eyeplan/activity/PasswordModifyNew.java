/*
 * Sets a new four-digit lock password, entered twice on a numeric keypad. Key taps reach
 * appendDigit through PasswordModifyKeyClickListener, and the stored PasswordPhase value picks the
 * step: none, "2" or "3" means a first entry, and "1" means the confirmation. A matching
 * confirmation saves the password through savePasswordAndReturn, which then opens PasswordAuthNew
 * or MainActivity depending on the stored PasswordModifyReasonKey. A mismatch returns to the first
 * entry.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huyan.share.R;
import com.tencent.eyeplan.EyePlanApplication;
import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.lock.NumpadInput;
import com.tencent.eyeplan.lock.NumpadKey;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.PreferenceUtil;

/**
 * 实现密码更改的界面 包括UI和逻辑
 * 
 */
public class PasswordModifyNew extends Activity {

	//声明所有按钮
	/**
	 * 数字键
	 */
	Button btNum0, btNum1, btNum2, btNum3, btNum4, btNum5, btNum6, btNum7,
			btNum8, btNum9, btNumBack, btNumDel;
	TextView tvPasswordHint;
	private ImageView ivBack;
	private static Context mContext;
	String mPassword = "";
	/**
	 * Static; it holds the first entry between the two passes so the confirmation can be compared
	 * with it.
	 */
	private static String firstPassword = "";
	/**
	 * Becomes "true" once a password is saved, and is stored under PasswordStatus.
	 */
	String passwordStatus = "false";
	private static int modifyCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		modifyCount = 0;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_modify_new);
		mContext = this;
		
		/**
		 * 密码提示语
		 */
		tvPasswordHint = (TextView) findViewById(R.id.tvPasswordHint);
		tvPasswordHint.setText("请输入4位新密码");
		// the screen opens on a first entry (hint above), whatever phase an earlier screen left
		new PreferenceUtil().putString(this, "EyePlanPassword", "PasswordPhase", "2", Context.MODE_PRIVATE);
		
		/** 按钮绑定 */
		btNum0 = (Button) this.findViewById(R.id.btNum0);
		btNum1 = (Button) this.findViewById(R.id.btNum1);
		btNum2 = (Button) this.findViewById(R.id.btNum2);
		btNum3 = (Button) this.findViewById(R.id.btNum3);
		btNum4 = (Button) this.findViewById(R.id.btNum4);
		btNum5 = (Button) this.findViewById(R.id.btNum5);
		btNum6 = (Button) this.findViewById(R.id.btNum6);
		btNum7 = (Button) this.findViewById(R.id.btNum7);
		btNum8 = (Button) this.findViewById(R.id.btNum8);
		btNum9 = (Button) this.findViewById(R.id.btNum9);
		btNumBack = (Button) this.findViewById(R.id.btNumBack);
		btNumDel = (Button) this.findViewById(R.id.btNumDel);
		ivBack = (ImageView) findViewById(R.id.ivBack);

		/** 按钮监听 */
		btNum0.setOnClickListener(keyClickListener);
		btNum1.setOnClickListener(keyClickListener);
		btNum2.setOnClickListener(keyClickListener);
		btNum3.setOnClickListener(keyClickListener);
		btNum4.setOnClickListener(keyClickListener);
		btNum5.setOnClickListener(keyClickListener);
		btNum6.setOnClickListener(keyClickListener);
		btNum7.setOnClickListener(keyClickListener);
		btNum8.setOnClickListener(keyClickListener);
		btNum9.setOnClickListener(keyClickListener);
		ivBack.setOnClickListener(keyClickListener);
		btNumBack.setOnClickListener(keyClickListener);
		btNumDel.setOnClickListener(keyClickListener);

		btNum0.setOnTouchListener(keyTouchListener);
		btNum1.setOnTouchListener(keyTouchListener);
		btNum2.setOnTouchListener(keyTouchListener);
		btNum3.setOnTouchListener(keyTouchListener);
		btNum4.setOnTouchListener(keyTouchListener);
		btNum5.setOnTouchListener(keyTouchListener);
		btNum6.setOnTouchListener(keyTouchListener);
		btNum7.setOnTouchListener(keyTouchListener);
		btNum8.setOnTouchListener(keyTouchListener);
		btNum9.setOnTouchListener(keyTouchListener);
		btNumBack.setOnTouchListener(keyTouchListener);
		btNumDel.setOnTouchListener(keyTouchListener);
	}

	
	/**
	 * 数字按键的监听器
	 */
	View.OnClickListener keyClickListener = new PasswordModifyKeyClickListener(
			PasswordModifyNew.this);

	/**
	 * 按键被按下的监听器
	 */
	View.OnTouchListener keyTouchListener = new PasswordModifyKeyTouchListener(
			PasswordModifyNew.this);

	/**
	 * 按下和抬起时切换按钮背景
	 */
	final void swapBackgroundOnTouch(Button aButton, MotionEvent motionEvent,
			int pressResId, int upResId) {
		// Only press and release swap the background; other actions leave it unchanged.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			aButton.setBackgroundResource(pressResId);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			aButton.setBackgroundResource(upResId);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	// 已输入的掩码显示
	static String maskedInput = "";

	/**
	 * 密码验证实现方法
	 */
	final void appendDigit(String n) {
		// mPassword holds the real digits, while maskedInput only gains a star.
		mPassword += n;

		maskedInput = NumpadInput.updateInput(NumpadKey.AddNumber, maskedInput, "*",
				tvPasswordHint);

		// At the fourth digit the mask resets, and the stored phase then decides between first
		// entry and confirmation.
		if (mPassword.length() == 4) {
			maskedInput = "";
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			PreferenceUtil preferenceUtil = new PreferenceUtil();
			String pwdPhase = preferenceUtil.getString2(mContext,
					"EyePlanPassword", "PasswordPhase");
			// A phase of "3" is what a finished change leaves, so a new attempt starts at a first
			// entry. Example: 1234 stores firstPassword 1234 and sets phase "1"; 1234 again saves
			// it; 1235 instead asks to start over and sets phase back to "2".
			if (pwdPhase == null || "2".endsWith(pwdPhase)
					|| "3".equals(pwdPhase)) {
				firstPassword = mPassword;
				mPassword = "";
				preferenceUtil.putString(EyePlanApplication.getContext(),
						"EyePlanPassword", "PasswordPhase", "1",
						Context.MODE_PRIVATE);
				tvPasswordHint.setText("请再次确认4位密码");
			} else if ("1".equals(pwdPhase)) {
				if (firstPassword.equals(mPassword)) {
					preferenceUtil.putString(EyePlanApplication.getContext(),
							"EyePlanPassword", "PasswordPhase", "3",
							Context.MODE_PRIVATE);
					// savePasswordAndReturn writes mPassword, so it must run before mPassword is
					// cleared on the next line.
					savePasswordAndReturn();
					mPassword = "";
				} else {
					mPassword = "";
					tvPasswordHint.setText("两次密码不一样，请重新设置");
					preferenceUtil.putString(EyePlanApplication.getContext(),
							"EyePlanPassword", "PasswordPhase", "2",
							Context.MODE_PRIVATE);
				}
			}
		}
	}

	/**
	 * 保存密码
	 */
	protected void savePasswordAndReturn() {
		passwordStatus = "true";
		PreferenceUtil preferenceUtil = new PreferenceUtil();
		preferenceUtil.putString(
				mContext,
				"EyePlanPassword",
				"ScreenLockPassword ", mPassword,
				Context.MODE_PRIVATE);
		preferenceUtil.putString(
				mContext,
				"EyePlanPassword",
				"PasswordStatus",
				passwordStatus, Context.MODE_PRIVATE);
		EventReporter.getInstance().reportEvent(mContext, "51");
		Toast.makeText(this, "密码修改成功！", Toast.LENGTH_LONG).show();
		String backKey = preferenceUtil.getString2(
				mContext, "EyePlanPassword",
				"PasswordModifyReasonKey");
		// backKey must already be stored, since equals is called on it; a value other than the two
		// names opens nothing and leaves this screen showing.
		if (backKey.equals("PasswordAuth")) {
			ActivityLauncher
					.launchActivity(
							PasswordModifyNew.this,
							"com.tencent.eyeplan.activity.PasswordAuthNew");
		} else if (backKey.equals("ChildProectionHome")) {
			ActivityLauncher
			.launchActivity(
					PasswordModifyNew.this,
					"com.tencent.eyeplan.activity.MainActivity");
		}
	}
}
