/*
 * Stores the default display size in static fields with the shorter side always as screenWidth.
 * Both stay 0 until init runs; a 1920x1080 landscape display stores width 1080 and height 1920.
 */
package com.tencent.eyeplan.view;

import android.content.Context;
import android.view.WindowManager;

public class ScreenSize {
    public static int screenHeight = 0;
    public static int screenWidth = 0;

    public static void init(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        if (screenWidth > screenHeight) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
    }
}
