/*
 * On the health report screen, a click opens the eye test activity, with the host activity itself
 * as the intent's context.
 */
package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.view.View;

class HealthReportEyeTestClick implements View.OnClickListener {
    final HealthReportActivity host;

    HealthReportEyeTestClick(HealthReportActivity reportActivity) {
        super();
        this.host = reportActivity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(host, EyeTest.class);
        host.startActivity(intent);
    }
}
