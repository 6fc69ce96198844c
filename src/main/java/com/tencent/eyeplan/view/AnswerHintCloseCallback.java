package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;

/**
 * Close action of the answer hint; it does nothing.
 */
class AnswerHintCloseCallback implements Callback {

    final PasswordSettingView settingView;

    AnswerHintCloseCallback(PasswordSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void run() {
    }
}
