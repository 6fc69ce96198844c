package com.tencent.eyeplan.d;

/**
 * The main screen's tabs, in tab order (index 0 to 3).
 */
public enum ProtectionMode {
	/**
	 * The ordinal is the tab index, so reordering the constants changes which tab each one
	 * matches.
	 */
	SCREEN_MONITOR, ANTI_RADIATION, CHILD_PROTECTION, EYE_TEST
}
