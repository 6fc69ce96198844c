/*
 * Static lock flags and values, shared by every class that reads or writes them; the static block
 * sets their starting values.
 */
package com.tencent.eyeplan.lock;

import java.util.HashMap;

// global lock state shared across classes

public class LockState {

    public static boolean isLockActive;
    public static boolean isLockPending;

    public static String curApp;
    public static String curClass;
    // preference keys of the current app and class
    public static String curAppKey;
    /**
     * curAppKey and curClassKey are fixed to "CurApp4Lock" and "CurClass4Lock" by the static
     * block.
     */
    public static String curClassKey;

    /**
     * Raw HashMap with no key or value types fixed here; starts empty.
     */
    public static HashMap lockedApps;

    public static boolean isUnlocked;
    public static String locationFlag;

    /**
     * Starts at 0.
     */
    public static long lastLockTime;
    public static boolean isLockScreenShown;

    public static boolean isActivityLaunching;
    public static boolean isLaunchPending;
    public static boolean isBypassEnabled;
    public static boolean isScreenOff;

    static {
        isLockActive = false;
        isLockPending = false;
        isBypassEnabled = false;
        curApp = "";
        curClass = "";
        curAppKey = "CurApp4Lock";
        curClassKey = "CurClass4Lock";
        lockedApps = new HashMap();
        isUnlocked = false;
        locationFlag = "";
        lastLockTime = 0;
        isLockScreenShown = false;
        isActivityLaunching = false;
        isLaunchPending = false;
        isScreenOff = false;
    }


}
