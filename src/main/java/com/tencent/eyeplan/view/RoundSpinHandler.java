/*
 * Runs each step of fling rotation on the round spin view. A what == 0 message carries a velocity
 * as its obj; the view rotates by velocity / 75, and a new SpinFlingTask gets the velocity divided
 * by 1.0666. The loop ends when SpinFlingTask stops posting.
 */
package com.tencent.eyeplan.view;

import android.os.Handler;
import android.os.Message;

class RoundSpinHandler extends Handler {
    final RoundSpinView spinView;

    RoundSpinHandler(RoundSpinView spinView) {
        this.spinView = spinView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                float velocity = Float.parseFloat(message.obj.toString());
                // Velocity 1500 rotates by 20, and the next step carries about 1406.
                this.spinView.rotateBy(velocity / 75.0f);
                // keep spinning with a decaying velocity
                new Thread(new SpinFlingTask(this.spinView, velocity / 1.0666f)).start();
                return;
            default:
                return;
        }
    }
}
