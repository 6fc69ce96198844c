/*
 * A touch listener that never consumes events: returning false lets every touch go on to the
 * view's normal handling.
 */
package com.tencent.eyeplan.activity;

import android.view.MotionEvent;
import android.view.View;

class MainActivityTouchListener implements View.OnTouchListener {
    final MainActivity host;

    MainActivityTouchListener(MainActivity host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
