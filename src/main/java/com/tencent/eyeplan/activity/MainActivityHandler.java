/*
 * Handles messages on the thread that created it; code 1 refreshes the host's anti-radiation view,
 * and any other code is ignored.
 */
package com.tencent.eyeplan.activity;

import android.os.Handler;
import android.os.Message;

class MainActivityHandler extends Handler {
    final MainActivity host;

    MainActivityHandler(MainActivity host) {
        super();
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                host.antiRView.refresh();
                break;
            default:
                break;
        }

    }

}
