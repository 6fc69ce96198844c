package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Settings button of the screen shown while the reminder is on: opens the system accessibility
 * settings.
 */
class HongbaoSettingsClick implements View.OnClickListener {

    final HongbaoInfo host;

    HongbaoSettingsClick(HongbaoInfo hongbaoInfo) {
        this.host = hongbaoInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        host.context.startActivity(intent);
        // The guide is started after the settings screen, so it sits on top and is seen first.
        host.context.startActivity(new Intent(host.context, FuzhuGuide.class));

        // The refresh flag lets the host re-read state on return.
        host.needsRefresh = true;
    }
}
