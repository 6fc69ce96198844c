package com.tencent.eyeplan.util;

/**
 * EyePlanConstants under the anti-radiation controller's names: the inherited fields are the same
 * variables, and each alias below holds its twin's value so broadcasts reach their receivers.
 */
public class Constants extends EyePlanConstants {
	/**
	 * Compile-time constants are copied into callers, so a change to a twin reaches them only when
	 * they are rebuilt.
	 */
	public static final String ACTION_ANTI_RADIATION = UPDATE_ACTION;
	public static final String ACTION_COLOR_MODE = CMD_CHANGE_BG_COLOR;
	public static final String CMD_START = CMD_START_SERVICE;
	public static final String CMD_STOP = CMD_STOP_SERVICE;
	public static final String CMD_PAUSE = CMD_CHANGE_WMANAGER_HEIGHT;
	public static final String CMD_RESUME = CMD_RESTORE_WMANAGER_HEIGHT;
	public static final String ACTION_SCHEDULE_START = ALARM_START_ANTIRATE;
	public static final String ACTION_SCHEDULE_END = ALARM_STOP_ANTIRATE;
	public static final String DEFAULT_COLOR = DEFAULT_COLOR_NAME;

	// the controller's preference file and keys
	public static final String ANTI_RADIATION_PREFS = "AntiRadiation";
	/**
	 * These keys belong to the AntiRadiation file, not to BoolPrefs' EyePlanFlags.
	 */
	public static final String KEY_ANTI_RADIATION_STATE = "AntiRadiationState";
	public static final String KEY_COLOR_TYPE = "ColorType";
	public static final String KEY_ANTI_RATE = "AntiRate";
	public static final String KEY_STORED_COLOR = "StoredColor";
	public static final String KEY_NOTIFY = "Notify";
	public static final String SWITCH_PREFS = "SwitchPrefs";
	public static final String KEY_SWITCH_STATE = "SwitchState";
	public static final String VOICE_ACTIVITY_FIRST_SHOW_KEY = "VoiceActivityFirstShow";

	/** Hours of the daily alarms: the filter goes on late in the evening and off in the morning. */
	public static final int startHour = 22;
	/**
	 * End comes before start, so the window runs over midnight: 22 to 7, nine hours.
	 */
	public static final int endHour = 7;

	/** Last saved strength. */
	public static int currentAntiRate = 0;
}
