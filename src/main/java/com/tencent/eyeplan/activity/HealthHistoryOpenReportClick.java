/*
 * Opens the health report screen from the history screen. The intent is built with the application
 * context but started from the host activity, so the new screen opens in the host's task.
 */
package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.view.View;

class HealthHistoryOpenReportClick implements View.OnClickListener{
    final HealthHistoryReportActivity host;

    HealthHistoryOpenReportClick(HealthHistoryReportActivity healthHistoryReportActivity) {
        this.host = healthHistoryReportActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getApplicationContext(), HealthReportActivity.class);
        host.startActivity(intent);
    }

}
