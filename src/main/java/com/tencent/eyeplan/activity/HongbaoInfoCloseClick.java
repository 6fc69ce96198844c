/*
 * Close button handler for the red packet info screen; a click only finishes the host activity.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class HongbaoInfoCloseClick implements View.OnClickListener {

    final HongbaoInfo host;

    HongbaoInfoCloseClick(HongbaoInfo hongbaoInfo) {
        this.host = hongbaoInfo;
    }

    @Override
    public void onClick(View v) {
        host.finish();

    }
}
