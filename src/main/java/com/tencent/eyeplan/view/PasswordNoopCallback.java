package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;

/**
 * Callback whose run does nothing.
 */
class PasswordNoopCallback implements Callback {

    final PasswordSettingView settingView;

    PasswordNoopCallback(PasswordSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void run() {
    }
}
