/*
 * Close button handler for the health history report screen; a click only finishes the host
 * activity and does nothing else.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class HealthHistoryCloseClick implements View.OnClickListener{
    final HealthHistoryReportActivity host;

    HealthHistoryCloseClick(HealthHistoryReportActivity healthHistoryReportActivity) {
        this.host = healthHistoryReportActivity;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }

}
