/*
 * One fling step, run on its own thread. When the velocity's magnitude is at least 200, it posts
 * the velocity to the spin view's handler as a what = 0 message. Otherwise it posts nothing and
 * the spin stops.
 */
package com.tencent.eyeplan.view;

import android.os.Message;

class SpinFlingTask implements Runnable {
    private float velocity;
    final RoundSpinView spinView;

    public SpinFlingTask(RoundSpinView spinView, float velocity) {
        this.spinView = spinView;
        this.velocity = velocity;
    }

    @Override
    public void run() {
        if (Math.abs(this.velocity) >= 200.0f) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = Float.valueOf(this.velocity);
            this.spinView.handler.sendMessage(msg);
        }
    }
}
