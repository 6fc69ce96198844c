/*
 * Plain holder of one alarm's settings, an Intent, a seconds count and text fields, with no
 * behavior.
 */
package com.tencent.eyeplan.lock;

import android.content.Intent;

public class AlarmRule {
    public Intent intent;
    public int seconds;

    public String notifyStyle;
    public String startInterval;

    public String repeatMode;
    public String title;
    public String summary;
    public String alarmKind;
    public String toastMessage;
}
