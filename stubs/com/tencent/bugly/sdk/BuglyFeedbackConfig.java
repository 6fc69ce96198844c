// Stand-in for the maker's feedback SDK (Bugly), which no registry serves.
package com.tencent.bugly.sdk;

import android.content.Context;

public class BuglyFeedbackConfig {
	public static void setScreenShotEnable(Context context, boolean enable) {
	}
}
