package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;

/**
 * Callback whose run does nothing.
 */
class PasswordBlankCallback implements Callback {

    final PasswordSettingView settingView;

    PasswordBlankCallback(PasswordSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void run() {
    }
}
