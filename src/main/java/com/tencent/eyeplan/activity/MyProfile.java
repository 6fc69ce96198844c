/*
 * Shows a profile summary. initViews binds the back, eye-test report and logout rows to one
 * MyProfileClick listener. It fills each status label from stored preferences or from the
 * AntiRadiationController singleton, and starts an AvatarLoadThread for the avatar. onCreate also
 * clears the shared wxLoginSucceeded flag each time the screen opens.
 */
package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.LockState;
import com.tencent.eyeplan.util.AntiRadiationController;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;

public class MyProfile extends Activity {	
	Context context;
	private ImageView backButton;
	private TextView locationText, wxUserIdText, childSwitchText, radiationSwitchText, hongbaoText;
	private RelativeLayout eyeTestReportLayout,logoutLayout;
	private AntiRadiationController antiRadiationController = null;
	ImageView wxUserLogo;
	PreferenceUtil prefs = new PreferenceUtil();
	Bitmap avatarBitmap;
	View.OnClickListener clickListener = new MyProfileClick(this);
	Handler handler = new MyProfileHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_profile);
		context = this;
		initViews();
		EyePlanConstants.wxLoginSucceeded = false;
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.ivBack);
		wxUserLogo = (ImageView) findViewById(R.id.ivWxUserLogo);
		wxUserIdText = (TextView) findViewById(R.id.tvWxUserId);
		childSwitchText = (TextView) findViewById(R.id.tvChildSwitchValue);
		locationText = (TextView) findViewById(R.id.tvLocationValue);
		radiationSwitchText = (TextView) findViewById(R.id.tvRadiationSwitchValue);
		hongbaoText = (TextView) findViewById(R.id.tvHongbaoValue);
		eyeTestReportLayout = (RelativeLayout) findViewById(R.id.lv_eyeTestReport);
		logoutLayout = (RelativeLayout) findViewById(R.id.lv_logout);
		backButton.setOnClickListener(clickListener);
		eyeTestReportLayout.setOnClickListener(clickListener);
		logoutLayout.setOnClickListener(clickListener);
		// Labels are filled synchronously from preferences; only the avatar is loaded on a
		// separate thread.
		showChildSwitchStatus(childSwitchText);
		showLocationStatus(locationText);
		showRadiationStatus(radiationSwitchText);
		showHongbaoCount(hongbaoText);
		showWxUserId(wxUserIdText);
		loadWxUserLogo();
	}

	private void showRadiationStatus(TextView radiationStatusText) {
		antiRadiationController = AntiRadiationController.getInstance(this);
		if (antiRadiationController.isOn()) {
			radiationStatusText.setText("已开启");
		}else {
			radiationStatusText.setText("未开启");
		}
	}
	
	private void showChildSwitchStatus(TextView childSwitchText) {
		if (getChildSwitchStatus() == true) {
			childSwitchText.setText("已设置");
		}else {
			childSwitchText.setText("未设置");
		}
	}

	private void showLocationStatus(TextView locationText) {
		if (getLocationSwitchStatus() == true) {
			locationText.setText("已开启");
		}else {
			locationText.setText("未开启");
		}
	}
	
	public boolean getChildSwitchStatus() {
		String pwStatus = prefs.getString2(getApplicationContext(), "EyePlanPassword","PasswordStatus");
		// Any stored PasswordStatus value counts as set; only a missing value returns false.
		return pwStatus != null;
	}
	
	public boolean getLocationSwitchStatus() {
		// The location flag is written into the shared LockState.locationFlag field as a side
		// effect. Only a missing value or the exact string "false" counts as off.
		LockState.locationFlag = prefs.getString2(context, "EyePlanLocation","IsLocationGot");
		return LockState.locationFlag!=null && !LockState.locationFlag.equals("false");
	}
	
	/**
	 * The nickname comes from the WX_USER_INFO_PREF_NAME store; a NullPointerException leaves the
	 * label as it was.
	 */
	private void showWxUserId(TextView wxUserIdText) {
		try {
			String nickname = prefs.getString2(context, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.NICKNAME_KEY);
			wxUserIdText.setText(nickname);
		}
		catch(NullPointerException e) {
			
		}
	}

	private void loadWxUserLogo() {
		try {
			// The avatar loads on its own thread so the main thread does not wait for it; a
			// NullPointerException while starting the thread is swallowed.
			AvatarLoadThread avatarLoadThread = new AvatarLoadThread(this);
			avatarLoadThread.start();
		}
		catch(NullPointerException e) {
			
		}
	
	}

	private void showHongbaoCount(TextView hongbaoTextView) {
		PreferenceUtil prefUtil = new PreferenceUtil();
		try {
			String hongbaoString = prefUtil.getString2(context, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.HONGBAO_REMIND_TIMES_KEY);
			// A missing count shows as "0次"; a stored "3" shows as "3次".
			if (hongbaoString == null) {
				hongbaoString = "0";
			}
			hongbaoTextView.setText(hongbaoString + "次");
		}
		catch(NullPointerException e) {
			
		}
	}

}
