// Stand-in for the maker's feedback SDK (Bugly), which no registry serves: its feedback screen
// is not rebuilt; show() only counts that it was asked for.
package com.tencent.bugly.sdk;

import android.content.Context;

public class BuglyFeedback {
	private static final BuglyFeedback instance = new BuglyFeedback();
	public int shown;

	public static BuglyFeedback getInstance() {
		return instance;
	}

	public void show(Context context) {
		shown++;
	}
}
