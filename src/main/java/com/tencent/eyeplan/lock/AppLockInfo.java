package com.tencent.eyeplan.lock;

import android.content.Intent;

/**
 * Plain data holder; every field is public and may be left null.
 */
public class AppLockInfo {
    public Intent intent;
    public int pid;

    public String packageName;
    public String className;

    public String label;
    public String title;
    public String summary;
    public String key;
    public String category;
}
