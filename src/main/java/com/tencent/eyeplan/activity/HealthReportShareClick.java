/*
 * Shares the health report. It fetches and encodes the nickname, works out the color level, and
 * has the host build its share URL and title. It shares only when a nickname exists, and reports
 * event code 1 after every click either way.
 */
package com.tencent.eyeplan.activity;

import android.util.Log;
import android.view.View;

import com.huyan.share.R;
import com.tencent.eyeplan.util.EventReporter;

class HealthReportShareClick implements View.OnClickListener {
    final HealthReportActivity host;

    HealthReportShareClick(HealthReportActivity reportActivity) {
        super();
        this.host = reportActivity;
    }

    @Override
    public void onClick(View v) {
        host.nickname = host.fetchNickName();
        host.EncodeWXNickName();
        host.shareButton.setBackgroundDrawable(host.getResources().getDrawable(R.drawable.button_shape_pressed));
        // The share button is hidden around the share call and shown again afterwards, whether or
        // not a share happened.
        host.shareButton.setVisibility(View.GONE);
        host.colorLevel = host.colorToInt();
        host.makeUrl();
        Log.i("HealthReportActivity", host.shareUrl);
        String shareMessage = host.titleGenerator();
        if (host.nickname != null) {
            host.appSession.share(host, host.shareUrl, shareMessage, "执子之手,一生守护");
        }
        host.shareButton.setVisibility(View.VISIBLE);
        EventReporter.getInstance().report(host.getApplicationContext(), "1");

    }
}
