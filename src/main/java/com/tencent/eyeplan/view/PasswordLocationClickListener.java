/*
 * Picks the hint the password-setting view shows: the location hint only when the EyePlanLocation
 * value IsLocationGot is exactly "true".
 */
package com.tencent.eyeplan.view;

import android.view.View;

import com.tencent.eyeplan.util.PreferenceUtil;

class PasswordLocationClickListener implements View.OnClickListener {

    final PasswordSettingView settingView;

    PasswordLocationClickListener(PasswordSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View view) {
        String data = new PreferenceUtil().getString2(this.settingView.appContext, "EyePlanLocation", "IsLocationGot");
        // A missing value (null) and any other text, such as "false", both lead to the answer
        // hint.
        if (data == null)
            this.settingView.showAnswerHint();
        else if (data.equals("true"))
            this.settingView.showLocationHint();
        else
            this.settingView.showAnswerHint();
    }
}
