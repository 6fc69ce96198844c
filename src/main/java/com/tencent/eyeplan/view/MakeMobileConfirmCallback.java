/*
 * Confirm action of the make-mobile prompt: it reports event code "54" with the view's application
 * context, then locks the screen.
 */
package com.tencent.eyeplan.view;

import com.tencent.eyeplan.e.Callback;
import com.tencent.eyeplan.util.EventReporter;

class MakeMobileConfirmCallback implements Callback {

    final PasswordSettingView settingView;

    MakeMobileConfirmCallback(PasswordSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void run() {
        EventReporter.getInstance().report(this.settingView.appContext, "54");
        this.settingView.lockScreen();
    }
}
