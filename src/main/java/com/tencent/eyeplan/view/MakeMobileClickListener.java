/*
 * Click handler whose only action is to call showMakeMobileHint on the password-setting view.
 */
package com.tencent.eyeplan.view;

import android.view.View;

class MakeMobileClickListener implements View.OnClickListener {

    final PasswordSettingView settingView;

    MakeMobileClickListener(PasswordSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View view) {
        this.settingView.showMakeMobileHint();
    }
}
