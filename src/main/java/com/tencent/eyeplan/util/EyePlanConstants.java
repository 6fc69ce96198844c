package com.tencent.eyeplan.util;

/**
 * The app's shared names, values and run-time flags. Constants holds the same things under the
 * anti-radiation controller's names.
 */
public class EyePlanConstants {
	// broadcast actions and the "cmd" extras of the anti-radiation service; all distinct
	public static final String UPDATE_ACTION = "com.tencent.eyeplan.ANTI_RADIATION_UPDATE";
	public static final String CMD_START_SERVICE = "com.tencent.eyeplan.CMD_START_SERVICE";
	public static final String CMD_STOP_SERVICE = "com.tencent.eyeplan.CMD_STOP_SERVICE";
	public static final String CMD_CHANGE_COLOR_RATE = "com.tencent.eyeplan.CMD_CHANGE_COLOR_RATE";
	public static final String CMD_CHANGE_BG_COLOR = "com.tencent.eyeplan.CMD_CHANGE_BG_COLOR";
	public static final String CMD_CHANGE_COLOR_AND_RATE = "com.tencent.eyeplan.CMD_CHANGE_COLOR_AND_RATE";
	public static final String CMD_CHANGE_WMANAGER_HEIGHT = "com.tencent.eyeplan.CMD_CHANGE_WMANAGER_HEIGHT";
	public static final String CMD_RESTORE_WMANAGER_HEIGHT = "com.tencent.eyeplan.CMD_RESTORE_WMANAGER_HEIGHT";
	public static final String CMD_CREATE_FLOAT_WINDOW = "com.tencent.eyeplan.CMD_CREATE_FLOAT_WINDOW";
	// daily alarms that turn the filter on and off
	public static final String ALARM_START_ANTIRATE = "com.tencent.eyeplan.ALARM_START_ANTIRATE";
	public static final String ALARM_STOP_ANTIRATE = "com.tencent.eyeplan.ALARM_STOP_ANTIRATE";

	// filter strength: the slider runs 0..MAX_RATE
	public static final int MAX_RATE = 50;
	public static final int DEFAULT_RATE = 0;
	public static final int DEFAULT_RATE_PERCENT = 25;
	/**
	 * DEFAULT_RATE_STRING and DEFAULT_ANTI_RATE are DEFAULT_RATE_PERCENT as text, so change the
	 * three together.
	 */
	public static final String DEFAULT_RATE_STRING = "25";
	public static final String DEFAULT_ANTI_RATE = "25";
	public static final float MAX_ALPHA = 1.0f;
	public static final String DEFAULT_COLOR_NAME = "萌蓝";
	/** Colour of the filter; the service sets it when still null. */
	public static String themeColor = null;
	/** Period of the installer watch, in ms. */
	public static final long INSTALLER_WATCH_PERIOD_MS = 1000;

	// preference files and keys
	public static final String ANTI_RATE_TOAST_SHOW_ITEM = "AntiRateToastShow";
	public static final String OFF_STATE = "OffState";
	public static final String BAIKE_INFO_PREF_NAME = "BaikeInfo";
	public static final String BAIKE_READ_TIMES_KEY = "BaikeReadTimes";
	public static final String WX_USER_INFO_PREF_NAME = "WxUserInfo";
	public static final String NICKNAME_KEY = "Nickname";
	public static final String WX_USER_ID_KEY = "WxUserId";
	public static final String WX_HEAD_URL_KEY = "WxHeadUrl";
	public static final String WX_LOGIN_FROM_MY_PROFILE_KEY = "WxLoginFromMyProfile";
	public static final String HONGBAO_REMIND_TIMES_KEY = "HongbaoRemindTimes";
	public static final String HONGBAO_KEY = "Hongbao";
	public static final String HONGBAO_SOUND_KEY = "HongbaoSound";
	/**
	 * These match what Boolean.toString writes and Boolean.parseBoolean reads, so flags stored as
	 * text convert both ways.
	 */
	public static final String TRUE_STRING = "true";
	public static final String FALSE_STRING = "false";

	// run-time flags
	public static boolean wxLoginSucceeded = false;
	/**
	 * Like every flag in this group, this is a plain static field. It lives only in this process
	 * and starts false again whenever the process is recreated.
	 */
	public static boolean isAntiRateChanged = false;
	/** True while the anti-radiation service runs. */
	public static boolean isAntiRadiationServiceRunning = false;
	public static boolean isAntiUninstallOn = false;
	public static boolean isFloatWindowShown = false;
	/** True while the lock window is shown. */
	public static boolean isLockWindowShown = false;
	public static boolean isHongbaoServiceRunning = false;

	// WeChat user of the last sign-in: nickname, openid, head image url, unionid
	public static String wxNickname = null;
	/**
	 * These start null in every new process, and none of them is kept across a restart.
	 */
	public static String wxOpenId = null;
	public static String wxHeadUrl = null;
	public static String wxUnionId = null;
}
