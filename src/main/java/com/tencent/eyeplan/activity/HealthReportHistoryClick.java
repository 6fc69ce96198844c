/*
 * On the health report screen, a click opens the health history report activity; the intent is
 * built with the application context and started from the host.
 */
package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.view.View;

class HealthReportHistoryClick implements View.OnClickListener {
    final HealthReportActivity host;

    HealthReportHistoryClick(HealthReportActivity healthReportActivity) {
        super();
        this.host = healthReportActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getApplicationContext(), HealthHistoryReportActivity.class);
        host.startActivity(intent);
    }

}
