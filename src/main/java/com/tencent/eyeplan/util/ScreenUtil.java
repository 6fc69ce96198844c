package com.tencent.eyeplan.util;

import android.content.Context;

import com.tencent.eyeplan.view.ScreenSize;

/**
 * Screen size in portrait (width is the shorter side) and density.
 */
public class ScreenUtil {

	public static int getScreenWidth(Context c) {
		ScreenSize.init(c);
		return ScreenSize.screenWidth;
	}

	public static int getScreenHeight(Context c) {
		ScreenSize.init(c);
		return ScreenSize.screenHeight;
	}

	public static float getDensity(Context c) {
		return c.getResources().getDisplayMetrics().density;
	}
}
