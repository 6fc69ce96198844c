package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;

/**
 * Callback whose run does nothing.
 */
class PasswordEmptyCallback implements Callback {

    final PasswordSettingView settingView;

    PasswordEmptyCallback(PasswordSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void run() {
    }
}
