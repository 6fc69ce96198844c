/*
 * Click handler for the forgotten-password entry. It reports event code "52", stores
 * "ChildProectionHome" under PasswordModifyReasonKey in the EyePlanPassword preferences, then
 * starts the password-forget activity. The preference write and the launch both use the
 * application context, not the view's.
 */
package com.tencent.eyeplan.view;

import android.view.View;

import com.tencent.eyeplan.EyePlanApplication;
import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.util.EventReporter;
import com.tencent.eyeplan.util.PreferenceUtil;

class PasswordForgetClickListener implements View.OnClickListener {

    final PasswordSettingView settingView;

    PasswordForgetClickListener(PasswordSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View view) {
        EventReporter.getInstance().report(this.settingView.context, "52");
        new PreferenceUtil().putString(EyePlanApplication.getContext(), "EyePlanPassword", "PasswordModifyReasonKey", "ChildProectionHome", 0);
        ActivityLauncher.launchActivity(EyePlanApplication.getContext(), "com.tencent.eyeplan.activity.PasswordForget");
    }
}
