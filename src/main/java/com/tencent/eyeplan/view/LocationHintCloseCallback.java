package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;

/**
 * Close action of the location hint; it does nothing.
 */
class LocationHintCloseCallback implements Callback {

    final PasswordSettingView settingView;

    LocationHintCloseCallback(PasswordSettingView settingView) {
        this.settingView = settingView;
    }

    /**
     * Closing the hint leaves the settings view as it is.
     */
    @Override
    public void run() {
    }
}
