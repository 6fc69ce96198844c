package com.tencent.eyeplan.activity;

import android.view.View;

/**
 * Close button of the screen shown while the reminder is on; it finishes the activity.
 */
class HongbaoOnCloseClick implements View.OnClickListener {

    final HongbaoInfo host;

    HongbaoOnCloseClick(HongbaoInfo hongbaoInfo) {
        this.host = hongbaoInfo;
    }

    @Override
    public void onClick(View v) {
        // Closing only finishes the host; no preference or session is touched.
        host.finish();

    }
}
