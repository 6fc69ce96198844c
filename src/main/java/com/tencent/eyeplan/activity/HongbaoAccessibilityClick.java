/*
 * Opens the system accessibility settings and then the host's guide screen on top of them. It then
 * sets the host's needsRefresh flag for the host to act on later.
 */
package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class HongbaoAccessibilityClick implements View.OnClickListener {

    final HongbaoInfo host;

    HongbaoAccessibilityClick(HongbaoInfo hongbaoInfo) {
        this.host = hongbaoInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        host.context.startActivity(intent);
        host.context.startActivity(new Intent(host.context, FuzhuGuide.class));

        host.needsRefresh = true;
    }
}
