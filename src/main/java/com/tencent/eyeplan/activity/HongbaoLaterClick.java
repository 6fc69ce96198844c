package com.tencent.eyeplan.activity;

import android.view.View;

/**
 * "Later" button of the screen shown while the reminder is off; it finishes the activity.
 */
class HongbaoLaterClick implements View.OnClickListener {

    final HongbaoInfo host;

    HongbaoLaterClick(HongbaoInfo hongbaoInfo) {
        this.host = hongbaoInfo;
    }

    @Override
    public void onClick(View v) {
        // Only the host is finished; nothing is stored or reported on this path.
        host.finish();

    }
}
