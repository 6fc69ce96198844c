/*
 * Main tabbed screen. onCreate builds four cards into a ViewPager: screen monitor, anti-radiation,
 * child protection or password setup, and eye test. It wires the tab labels and icons to one
 * shared click listener, while separate touch and page listeners follow swipes. Each show…Tab
 * method recolours the labels and swaps icons so one tab looks selected, and jumpToTabFromIntent
 * pairs each method with pager index 0 to 3. onResume reloads card state, rebuilds card 2 when the
 * stored password flag flips, and acts on LockState flags. Today's longest screen-use span is read
 * from ScreenMonitor.db and formatted through timeTransform and printTime.
 */
package com.tencent.eyeplan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huyan.share.R;
import com.tencent.bugly.sdk.BuglyFeedbackConfig;
import com.tencent.eyeplan.c.ActionDatabase;
import com.tencent.eyeplan.lock.AppWhitelist;
import com.tencent.eyeplan.lock.LockState;
import com.tencent.eyeplan.service.AntiRadiationService;
import com.tencent.eyeplan.service.GuideWatchService;
import com.tencent.eyeplan.util.ActionTimeRecorder;
import com.tencent.eyeplan.util.AlarmScheduler;
import com.tencent.eyeplan.util.AlertDialogHelper;
import com.tencent.eyeplan.util.AntiRadiationController;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.util.TabPagerAdapter;
import com.tencent.eyeplan.util.UpdateChecker;
import com.tencent.eyeplan.view.AntiRadiationView;
import com.tencent.eyeplan.view.GameViewRef;
import com.tencent.eyeplan.view.MenuItem;
import com.tencent.eyeplan.view.PasswordSettingView;
import com.tencent.eyeplan.view.ScreenMonitorView;
import com.tencent.eyeplan.view.TitlePopupWindow;
import com.tencent.eyeplan.view.ViewChildProtection;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	
	ViewPager viewPager;
	Context context;
	private Button btn_more;  
	private TextView mPlay_Time,mAntiRT,mChildLock,mEyeTest;
	private ImageView mAntiRI, mPlay_I,mChild_I,mEye_I;
	private ViewGroup rl_more;
	private List cardViews = null;
	/**
	 * Filled by timeTransform and read by printTime, so timeTransform must run first; all three
	 * are reset to 0 at the start of each call.
	 */
	private long hours, minutes, seconds;
	/**
	 * Static, so each new MainActivity replaces the instance that getAntiRToast and onResume read
	 * through.
	 */
	private static PreferenceUtil prefs = null;
	private TabPagerAdapter cardAdapter;
	AntiRadiationView antiRView;
	GameViewRef gameView;
	private ScreenMonitorView screenMonitorView;
	ViewChildProtection viewChildProtection;
	PasswordSettingView pwView;
	TitlePopupWindow popupWindow;
	/**
	 * Opened in onCreate on ScreenMonitor.db at version 1 and closed in onDestroy.
	 */
	private ActionDatabase dbHelper = null;
	private ActionTimeRecorder timeFormatter = new ActionTimeRecorder();
	private Button healthReport;
	String serviceNameToCheck = "com.tencent.eyeplan.service.ScreenMonitorService";
	long startTime = timeFormatter.getTimestamp();
	boolean started = false;
	String [] tabNames = { "ScreenMonitor", "ChildProtection", "EyeTest" };
	private AlarmScheduler alarmScheduler = AlarmScheduler.getInstance();
	/**
	 * True while no IsFirstEnterChildProtection value is stored in the EyePlanPassword
	 * preferences; it decides whether card 2 is the first-entry child protection view or the
	 * password setting view.
	 */
	boolean isFirstEnterChildProtection;
	boolean pagerScrolling;
	private UpdateChecker updateChecker = null;
	private String status = null;
	AntiRadiationController antiRadiationController = null;
	/**
	 * Handed to the anti-radiation card in createAntiRadiationView, so that card can post messages
	 * back to this activity.
	 */
	private Handler handler = new MainActivityHandler(this);
	/**
	 * RGB channels for tab labels: the unselect triple goes to the three inactive labels and the
	 * select triple to the active one, both applied in setTabTextColors.
	 */
	private static int unselectR = 0xa8, unselectG = 0xa8, unselectB = 0xa8;
	private static int selectR = 0x2E, selectG = 0x8B, selectB = 0x57;
	private ImageView mFatigueCare,mAntiRadiationCare,mChildProtectionCare,mEyeCare;

	/**
	 * One listener instance serves the tab labels, the tab icons, the more button and its area,
	 * and the health report button.
	 */
	View.OnClickListener mClickListener=new MainActivityClick(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_ref);
		context = this;
		rl_more=(RelativeLayout)findViewById(R.id.rl_more);
		try {
			StatService.startStatService(this, "YOUR_MTA_APP_KEY",
					"2.0.2");
		} catch (MtaSDkException e) {
			// If MTA statistics cannot start, the user only sees a short toast and the rest of
			// setup continues.
			Toast.makeText(
					getApplicationContext(),
					"无法初始化MTA-SDK,请联系眼萌公众账号参与有奖反馈",
					Toast.LENGTH_SHORT).show();
		}
		prefs= new PreferenceUtil();
		// Any stored value, even an empty string, marks child protection as already entered.
		String firstEnterValue = prefs.getString2(context,"EyePlanPassword","IsFirstEnterChildProtection");
		if (firstEnterValue !=null ) {
			isFirstEnterChildProtection = false;
		}else{ 
			isFirstEnterChildProtection = true;
		} 
		//闹钟设置代码
		alarmScheduler.scheduleDailyAlarm(getApplicationContext(), 23);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
		mPlay_Time = (TextView) findViewById(R.id.tvFatigureRemind);
		mAntiRT = (TextView) findViewById(R.id.tvAntiRadiation);
		mChildLock = (TextView) findViewById(R.id.tvChildProtection);
		mEyeTest = (TextView) findViewById(R.id.tvEyeTest);

		mFatigueCare = (ImageView) findViewById(R.id.ivFatigureRemind);
		mAntiRadiationCare = (ImageView) findViewById(R.id.ivAntiRadiation);
		mChildProtectionCare = (ImageView) findViewById(R.id.ivChildProtection);
		mEyeCare = (ImageView) findViewById(R.id.ivEyeTest);
		
		// Text colours and icons are set for tab 0 before any listener is attached, matching the
		// pager's initial page.
		setTabTextColors(mPlay_Time, mAntiRT, mChildLock, mEyeTest);
		showFatigueTab();
		
		mPlay_Time.setOnClickListener(mClickListener);
		mAntiRT.setOnClickListener(mClickListener);
		mChildLock.setOnClickListener(mClickListener);
		mEyeTest.setOnClickListener(mClickListener);
		mFatigueCare.setOnClickListener(mClickListener);
		mAntiRadiationCare.setOnClickListener(mClickListener);
		mChildProtectionCare.setOnClickListener(mClickListener);
		mEyeCare.setOnClickListener(mClickListener);
		
		
		logWhiteList();
		
		btn_more=(Button)findViewById(R.id.btMore);
		btn_more.setOnClickListener(mClickListener);
		rl_more.setOnClickListener(mClickListener);
		// The popup is sized to wrap its content; initPopupMenu fills its entries below.
		popupWindow =new TitlePopupWindow(MainActivity.this,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		healthReport = (Button) findViewById(R.id.btHealthReportEntrance);		
		healthReport.setOnClickListener(mClickListener);
				
		initPopupMenu();
				
		if (dbHelper != null) {
			dbHelper.close();
		}
		dbHelper = new ActionDatabase(MainActivity.this,
				"ScreenMonitor.db", null, 1);
		String dateString = timeFormatter.getDateString();
		// The longest span stored for today is in milliseconds; dividing by 1000 gives seconds.
		// For example, 3725000 becomes 3725, which timeTransform splits into 1 h 2 min 5 s.
		long selectedMaxDuringTime = dbHelper
				.queryMaxDuringTimeByDate(dateString);
		dbHelper.queryTotalTimeByDate(dateString);
		timeTransform(selectedMaxDuringTime / 1000);
		// The singleton controller is pointed at AntiRadiationService and the WindowManagerService
		// class name before createAntiRadiationView hands it to the card, so this setup must stay
		// ahead of that call.
		antiRadiationController = AntiRadiationController.getInstance(this);
		antiRadiationController.setTargetClass(AntiRadiationService.class);
		antiRadiationController.setServiceClassName("com.tencent.eyeplan.service.WindowManagerService");
		
		// List order fixes each card's pager index: 0 screen monitor, 1 anti-radiation, 2 child
		// protection or password, 3 eye test. jumpToTabFromIntent and the card swap in onResume
		// rely on this order.
		cardViews = new ArrayList();
		cardViews.add(createScreenMonitorView());
		cardViews.add(createAntiRadiationView());  
		// Only one of viewChildProtection and pwView is created here; onResume swaps the card when
		// the flag changes.
		if (isFirstEnterChildProtection) {
			cardViews.add(createChildProtectionView());
		}else{
			cardViews.add(createPasswordSettingView());

		}
		cardViews.add(createEyeTestView());
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		cardAdapter = new TabPagerAdapter(cardViews);
		viewPager.setAdapter(cardAdapter);
		viewPager.setOnTouchListener(new MainActivityTouchListener(this));
		viewPager.setOnPageChangeListener(new MainActivityPageListener(this));
		updateChecker = new UpdateChecker(this);
		status = updateChecker.getUpdateStatus();
		// Only the exact status "OK" starts an update, after which the checker is disabled; a null
		// status is skipped. The same check repeats on every onResume.
		if(status != null && status.equals("OK")) {
			updateChecker.startUpdate();
			updateChecker.setEnabled(false);
		}
		
		// AntiRadiationService is started on every creation of this activity, whatever the
		// controller's on/off state.
		Intent intent = new Intent(MainActivity.this,AntiRadiationService.class);
		startService(intent);

	}
	/**
	 * Inflated with the application context and no parent; the field keeps the reference so
	 * onResume can call reload.
	 */
	private View createScreenMonitorView() {
		LayoutInflater mLi = LayoutInflater.from(getApplicationContext());
		screenMonitorView = (ScreenMonitorView) mLi.inflate(R.layout.screenmonitor_ref, null);
		return screenMonitorView;
	}

	/**
	 * Each call inflates a new password view and overwrites pwView, which onResume then uses.
	 */
	private View createPasswordSettingView(){
		LayoutInflater mLi = LayoutInflater.from(getApplicationContext());
		pwView = (PasswordSettingView) mLi.inflate(
				R.layout.password_setting_ref, null);
		pwView.setContext(MainActivity.this);
		return pwView;
	}

	private View createChildProtectionView() {
		LayoutInflater mLi = LayoutInflater.from(getApplicationContext());
		viewChildProtection = (ViewChildProtection) mLi.inflate(
				R.layout.view_child_protection_first_entrance, null);
		viewChildProtection.setContext(MainActivity.this);
		return viewChildProtection;
	}

	private View createEyeTestView() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		gameView = (GameViewRef)inflater.inflate(R.layout.eye_test_page_ref,null);
		gameView.setContext(MainActivity.this);
		return gameView;
	}
	private View createAntiRadiationView() {
		LayoutInflater mLi = LayoutInflater.from(getApplicationContext());
		
		antiRView = (AntiRadiationView) mLi.inflate(R.layout.view_anti_radiation_new_updated,null);
		antiRView.init(this, antiRView, antiRadiationController, handler);		
		return antiRView;
	}
	
    /**
     * Logs every package and activity name in the static AppWhitelist lists under the LockTask
     * tag, once after each of two AppWhitelist constructions.
     */
    private void logWhiteList() {
    	int i;
    	Log.v("LockTask","Hello");
    	
		new AppWhitelist();
		for(i=0;i< AppWhitelist.whitelistPackages.size();i++) {
			Log.v("LockTask","mWhiteListPkgName: " + i + ":" + AppWhitelist.whitelistPackages.get(i));
		}
		for(i=0;i< AppWhitelist.whitelistActivities.size();i++) {
			Log.v("LockTask","mWhiteListClsName: " + i + ":" + AppWhitelist.whitelistActivities.get(i));
		}
		
	    new AppWhitelist();
	    for(i=0;i< AppWhitelist.whitelistPackages.size();i++) {
	    	Log.v("LockTask","mWhiteListPkgName1: " + i + ":" + AppWhitelist.whitelistPackages.get(i));
	    }
	    for(i=0;i< AppWhitelist.whitelistActivities.size();i++) {
		    Log.v("LockTask","mWhiteListClsName1: " + i + ":" + AppWhitelist.whitelistActivities.get(i));
		}
	}

	/**
	 * Splits a second count into the hours, minutes and seconds fields. For 125: seconds = 125 %
	 * 60 = 5, minutes = 125 / 60 = 2, hours = 0. For 3725: seconds = 5, minutes = 62 % 60 = 2,
	 * hours = 1. Hours are not capped at 24.
	 */
	public void timeTransform(long totalSeconds) {
		hours = 0;
		minutes = 0;
		seconds = 0;
		
		if (totalSeconds >= 60) {
			seconds = totalSeconds % 60;
		} else {
			seconds = totalSeconds;
		}

		if ((totalSeconds/60) >= 60) {
			minutes = (totalSeconds / 60) % 60;
		} else {
			minutes = (totalSeconds / 60);
		}

		if ((totalSeconds/60/60) >= 1) {
			hours = totalSeconds / 60 / 60 ;
		}

		Log.i("ScreenMonitor", hours + "-" + minutes + "-" + seconds);
		Log.i("ScreenMonitor", printTime());
	}
	/**
	 * Builds the label from the fields left by timeTransform and drops leading zero units. Hours 0
	 * and minutes 0 gives only seconds, e.g. 5秒. Hours 0 alone gives minutes and seconds, e.g.
	 * 2分钟5秒. Otherwise all three appear, e.g. 1小时0分钟5秒.
	 */
	public String printTime() {
		String timeString;
		if(hours==0){
			if(minutes==0){
				timeString=seconds+"秒";
			}
			else
			{
				timeString=minutes+"分钟"+seconds+"秒";	
			}
		}else{
			timeString=hours+"小时"+minutes+"分钟"+seconds+"秒";
		}
		return timeString;
	}
	/**
	 * Requests all running services from ActivityManager and returns true at the first one whose
	 * class name equals the ScreenMonitorService name; returns false if none do.
	 */
	public boolean isServiceRunning(String serviceName) {
		boolean running = false;
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> infos = manager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : infos) {
			if ("com.tencent.eyeplan.service.ScreenMonitorService".equals(info.service.getClassName())) {
				running = true;
				break;
			}
		}
		return running;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent homeIntent;
		// Back sends the user to the home screen by launching the home intent; the key event is
		// still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			startActivity(homeIntent);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the toast preference through getString2 with the two constants. openAppSettings starts
	 * GuideWatchService when this returns null or "OFF".
	 */
	public String getAntiRToast() {
		return prefs.getString2(context, EyePlanConstants.ANTI_RATE_TOAST_SHOW_ITEM, EyePlanConstants.OFF_STATE);
	}
	
	/**
	 * Tab 0 look: its label is recoloured as selected, and only the care icon uses its pressed
	 * drawable.
	 */
	final void showFatigueTab() {
		setTabTextColors(mPlay_Time, mAntiRT, mChildLock, mEyeTest);
		mFatigueCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_care_press));
		mAntiRadiationCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_radiation));
		mChildProtectionCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_protect));
		mEyeCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye));
	}
	
	@SuppressLint("NewApi")
	final void showAntiRadiationTab() {
		setTabTextColors(mAntiRT, mPlay_Time, mChildLock, mEyeTest);
		mFatigueCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_care));
		mAntiRadiationCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_radiation_pressed));
		mChildProtectionCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_protect));
		mEyeCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye));
		// The rate slider is live only when the service-running flag is set and the controller is
		// on. Then the saved rate is shown, with null treated as 0, and the grid is set to
		// MAX_ALPHA. In every other case the slider shows DEFAULT_RATE and is disabled.
		if(EyePlanConstants.isAntiRadiationServiceRunning) {		
			if(antiRadiationController.isOn()) {
				String rateString = antiRadiationController.loadAntiRate();
				if(rateString == null) {
					rateString = "0";
				}
				antiRView.setGridAlpha(EyePlanConstants.MAX_ALPHA);
				antiRView.setRateEnabled(true);
				antiRView.setRateProgress(Integer.valueOf(rateString));
					
			}
			else {
				antiRView.setRateProgress(EyePlanConstants.DEFAULT_RATE);
				antiRView.setRateEnabled(false);
			}
		}
		else {
				antiRView.setRateProgress(EyePlanConstants.DEFAULT_RATE);
				antiRView.setRateEnabled(false);
		}

		// Only ever selects the auto-anti option; nothing here deselects it.
		if(antiRadiationController.isRunning()) {
			antiRView.setAutoAntiSelected(true);
		}
		// While the controller's notify flag is set, each visit to this tab shows the
		// floating-window prompt.
		if(antiRadiationController.isNotifyEnabled()) {
			showDialogTwoButtonForAnti();		
		}
	}
	
	public void showDialogTwoButtonForAnti() {
		AlertDialogHelper dialog = new AlertDialogHelper(context, "悬浮窗开启提示",
				"部分机型需要开启悬浮窗才能使用防辐射功能，"
				+ "\r\n"
				+ "[设置->应用管理->眼萌->自定义通知]，现在去检查？", "我要去检查", "不再提醒", true);
		
		// The two callbacks handle the go-check button and the do-not-remind-again button
		// respectively.
		dialog.showTwoButtons(new FloatWindowCheckCallback(this), new FloatWindowNoRemindCallback(this));
	}
	
	/**
	 * appName is used as the package in the package: URI. On Gingerbread and later this opens that
	 * app's details page; on older versions a new intent opens the general application settings
	 * list, without the NEW_TASK flag set above.
	 */
	final void openAppSettings(String appName) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", appName, null);
			intent.setData(uri);
		} else {
			intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
		}
		context.startActivity(intent);
		// GuideWatchService is started after the settings screen when the toast preference is
		// missing or "OFF".
		if(getAntiRToast() == null || getAntiRToast().equals("OFF")) {
			Intent guideWatchService = new Intent(context, GuideWatchService.class);
			context.startService(guideWatchService);
		}
	}
	final void showChildProtectionTab() {
		setTabTextColors(mChildLock, mAntiRT, mPlay_Time,mEyeTest);
		mFatigueCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_care));
		mAntiRadiationCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_radiation));
		mChildProtectionCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_protect_press));
		mEyeCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye));
	}
	final void showEyeTestTab () {
		setTabTextColors(mEyeTest, mChildLock, mAntiRT, mPlay_Time);
		mFatigueCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_care));
		mAntiRadiationCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_radiation));
		mChildProtectionCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_protect));
		mEyeCare.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye_press));
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(getApplicationContext(), "主页面");
		// Cards refresh their state on every resume, because settings can change while another
		// screen is open.
		screenMonitorView.reload();
		findViewById(R.layout.screenmonitor_ref);
		// The password state is read again because it may have changed while another screen was
		// open; the child protection card is then rebuilt for the new state.
		boolean wasFirstEnter = isFirstEnterChildProtection;
		String firstEnterValue = prefs.getString2(context,"EyePlanPassword","IsFirstEnterChildProtection");
		if (firstEnterValue !=null ) {
			isFirstEnterChildProtection = false;
		}else{
			isFirstEnterChildProtection = true;
		}
		// Setting the same adapter again makes the pager rebuild its pages so the replaced card 2
		// shows up; the current index is saved first and restored afterwards.
		if (isFirstEnterChildProtection != wasFirstEnter) {
			int current = viewPager.getCurrentItem();
			cardViews.set(2, isFirstEnterChildProtection ? createChildProtectionView() : createPasswordSettingView());
			viewPager.setAdapter(cardAdapter);
			viewPager.setCurrentItem(current);
		}
		// The view matching the flag was created either in onCreate or in the swap above, so the
		// field used here is set.
		if (isFirstEnterChildProtection) {
			Log.v("Morgan","11111111111");
			viewChildProtection.initView();
		}else{
			Log.v("Morgan","2222222222");
			pwView.resetKeyImages();
		}
		gameView.refresh();
		
		BuglyFeedbackConfig.setScreenShotEnable(this, false);
		// The tab jump runs once per launch request: the flag is cleared right after, so later
		// resumes keep the current tab.
		if(LockState.isActivityLaunching) {
			this.jumpToTabFromIntent();
			LockState.isActivityLaunching = false;
		}		
			
		// When the screen-off flag is set, the activity clears the flag and finishes. It also
		// marks the float window as shown and the anti-rate as changed in the shared constants.
		if(LockState.isScreenOff) {
			LockState.isScreenOff = false;
			this.finish();
			EyePlanConstants.isFloatWindowShown = true;
			EyePlanConstants.isAntiRateChanged = true;	
		}
		updateChecker = new UpdateChecker(this);
		status = updateChecker.getUpdateStatus();
		if(status != null && status.equals("OK")) {
			updateChecker.startUpdate();
			updateChecker.setEnabled(false);
		}
		
}
		
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes jumpToTabFromIntent, in the following onResume, read
		// the new JumpToMainTabIndex extra rather than the launch intent's.
		setIntent(intent);
	}
	private void jumpToTabFromIntent() {
		try {
			Intent intent = getIntent();
			// A missing extra defaults to 0, the fatigue tab; values outside 0 to 3 leave the tab
			// and page unchanged. A NullPointerException here is swallowed.
			int value = intent.getIntExtra("JumpToMainTabIndex", 0);
			if(0 == value) {
				showFatigueTab();	
				viewPager.setCurrentItem(0);
			}
			if(1 == value) {
				showAntiRadiationTab();
				viewPager.setCurrentItem(1);
			}
			if(2 == value) {
				showChildProtectionTab();
				viewPager.setCurrentItem(2);
			}
			if(3 == value) {
				showEyeTestTab();
				viewPager.setCurrentItem(3);
			}
		}
		catch (NullPointerException e) {
			
		}
	}

/**
 * The selected label gets the select RGB and the other three get the unselect RGB; callers pass
 * the active tab first.
 */
private void setTabTextColors(TextView selectedTab, TextView otherTab1,
		TextView otherTab2, TextView otherTab3) {
	selectedTab.setTextColor(Color.rgb(selectR,selectG,selectB));
	otherTab1.setTextColor(Color.rgb(unselectR,unselectG,unselectB));
	otherTab2.setTextColor(Color.rgb(unselectR,unselectG,unselectB));
	otherTab3.setTextColor(Color.rgb(unselectR,unselectG,unselectB));
}

	/**
	 * Adds four text-and-icon entries: profile, feature introduction, a letter, and feedback.
	 */
	private void initPopupMenu(){
		popupWindow.addItem(new MenuItem(MainActivity.this,
				"我的档案",R.drawable.icon_redpaper_normal));
		popupWindow.addItem(new MenuItem(MainActivity.this, 
				"功能介绍",R.drawable.icon_about_normal));
		popupWindow.addItem(new MenuItem(MainActivity.this, 
				"一封信",R.drawable.icon_letter_normal));
		popupWindow.addItem(new MenuItem(MainActivity.this, 
				"反馈建议",R.drawable.icon_feedback_normal));
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(getApplicationContext(), "主页面");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate.
		dbHelper.close();
	}



}
