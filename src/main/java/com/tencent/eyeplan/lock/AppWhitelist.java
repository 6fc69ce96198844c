/*
 * Holds two static whitelists, one of package names and one of fully qualified activity class
 * names. Constructing an AppWhitelist clears both lists and refills them with the fixed entries
 * below. So every new instance resets whatever other code added to or removed from them.
 */
package com.tencent.eyeplan.lock;

import java.util.ArrayList;

// packages and activities that child protection does not lock

public class AppWhitelist {

    /**
     * Public and static, so all callers share one list and can change it directly.
     */
    public static ArrayList whitelistPackages = new ArrayList();
    public static ArrayList whitelistActivities = new ArrayList();

    /**
     * Clearing first means that building the object again never piles up repeated copies of these
     * entries.
     */
    public AppWhitelist() {
        whitelistPackages.clear();
        whitelistActivities.clear();

        // Entries are exact package names, among them platform apps such as com.android.phone and
        // com.android.settings, and this app's own com.tencent.eyeplan.
        whitelistPackages.add("com.sec.android.app.launcher");
        whitelistPackages.add("com.android.mms");
        whitelistPackages.add("com.android.contacts");
        whitelistPackages.add("com.android.phone");
        whitelistPackages.add("com.android.dialer");
        whitelistPackages.add("com.sonyericsson.android.socialphonebook");
        whitelistPackages.add("com.sonyericsson.conversations");
        whitelistPackages.add("com.google.android.dialer");
        whitelistPackages.add("com.google.android.talk");
        // "android" is the package name of the system framework itself.
        whitelistPackages.add("android");
        whitelistPackages.add("com.android.settings");
        whitelistPackages.add("com.qihoo360.mobilesafe");
        whitelistPackages.add("com.tencent.qqpimsecure");
        whitelistPackages.add("com.android.htccontacts");
        whitelistPackages.add("com.tencent.eyeplan");
        whitelistPackages.add("com.jb.gosms");
        whitelistPackages.add("com.chinawangw");
        whitelistPackages.add("cn.com.xy.duoqu");
        whitelistPackages.add("com.nd.sms");
        whitelistPackages.add("cn.m15.isms");
        whitelistPackages.add("com.hellotext.hello");
        whitelistPackages.add("cn.com.wali.walisms");
        whitelistPackages.add("com.handcent.nextsms");
        whitelistPackages.add("wabao.sms.ui");
        whitelistPackages.add("com.tencent.pb");
        whitelistPackages.add("com.baowa.sms.dashi");
        whitelistPackages.add("com.xy.duoqu.smsdaquan");
        whitelistPackages.add("com.blovestorm");
        whitelistPackages.add("com.feiin.wldh");
        whitelistPackages.add("com.jsmoney");
        whitelistPackages.add("com.yx");
        whitelistPackages.add("com.yy.yymeet");

        // Activity entries are full class names, so they name single screens rather than whole
        // packages.
        whitelistActivities.add("com.android.mms.ui.ConversationComposer");
        whitelistActivities.add("com.android.mms.ui.ConversationList");
        whitelistActivities.add("com.android.mms.ui.ConversationList");
        whitelistActivities.add("com.android.mms.ui.ComposeMessageActivity");
        whitelistActivities.add("com.android.htccontacts.ui.DialerTabActivity");
        whitelistActivities.add("com.android.contacts.activities.PeopleActivity");

        // This app's own screens, listed one by one in addition to its package entry above.
        whitelistActivities.add("com.tencent.eyeplan.activity.ColorDeficiencyTest");
        whitelistActivities.add("com.tencent.eyeplan.activity.EyeTest");
        whitelistActivities.add("com.tencent.eyeplan.activity.FunctionAbout");
        whitelistActivities.add("com.tencent.eyeplan.activity.HealthReportActivity");
        whitelistActivities.add("com.tencent.eyeplan.activity.LeadPage");
        whitelistActivities.add("com.tencent.eyeplan.activity.MainActivity");
        whitelistActivities.add("com.tencent.eyeplan.activity.NotifySetting");
        whitelistActivities.add("com.tencent.eyeplan.activity.OneLetter");
        whitelistActivities.add("com.tencent.eyeplan.activity.PasswordAuthNew");
        whitelistActivities.add("com.tencent.eyeplan.activity.PasswordForget");
        whitelistActivities.add("com.tencent.eyeplan.activity.PasswordModifyNew");
        whitelistActivities.add("com.tencent.eyeplan.activity.PasswordRetrive");
        whitelistActivities.add("com.tencent.eyeplan.activity.PasswordSetting");
        whitelistActivities.add("com.tencent.eyeplan.activity.ScreenLock");
        whitelistActivities.add("com.tencent.eyeplan.activity.SeePublicAccount");
        whitelistActivities.add("com.tencent.eyeplan.activity.TestOnly");
        whitelistActivities.add("com.tencent.eyeplan.activity.WXLogin");
        whitelistActivities.add("com.tencent.eyeplan.activity.WXLoginWatingActivity");

        // A launcher given by activity class name rather than by package.
        whitelistActivities.add("com.android.launcher2.Launcher");
    }
}
