/*
 * Close button handler for the health report screen; a click only finishes the host activity.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class HealthReportCloseClick implements View.OnClickListener {

    final HealthReportActivity host;

    HealthReportCloseClick(HealthReportActivity healthReportActivity) {
        this.host = healthReportActivity;
    }

    @Override
    public void onClick(View v) {

        host.finish();
    }
}
