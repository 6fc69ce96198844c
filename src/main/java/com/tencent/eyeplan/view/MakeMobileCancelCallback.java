package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;

/**
 * Cancel action of the prompt to hand the phone to the child; it does nothing.
 */
class MakeMobileCancelCallback implements Callback {

    final PasswordSettingView settingView;

    MakeMobileCancelCallback(PasswordSettingView settingView) {
        this.settingView = settingView;
    }

    /**
     * Cancelling leaves the password view and its input unchanged, and the screen is not locked.
     */
    @Override
    public void run() {
    }
}
