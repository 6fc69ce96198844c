package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.provider.Settings;

import com.tencent.eyeplan.e.Callback;

/**
 * "Check now" of the float-window prompt: turns the prompt off, then opens the application settings
 * screen.
 */
class FloatWindowCheckCallback implements Callback {
    final MainActivity host;

    FloatWindowCheckCallback(MainActivity host) {
        this.host = host;
    }

    @Override
    public void run() {

        // The flag is set before leaving for settings.
        host.antiRadiationController.setNotifyEnabled("NO");
        // This generic settings screen is started before openAppSettings is called for the app's
        // own package.
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
        host.context.startActivity(appSettingsIntent);
        // The package name is fixed here, not taken from the context.
        host.openAppSettings("com.tencent.eyeplan");
    }
}
