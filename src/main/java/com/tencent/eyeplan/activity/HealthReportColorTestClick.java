/*
 * On the health report screen, a click opens the color deficiency test activity, with the host
 * activity itself as the intent's context.
 */
package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.view.View;

class HealthReportColorTestClick implements View.OnClickListener {
    final HealthReportActivity host;

    HealthReportColorTestClick(HealthReportActivity healthReportActivity) {
        super();
        this.host = healthReportActivity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(host, ColorDeficiencyTest.class);
        host.startActivity(intent);
    }

}
