/*
 * Click handler on the child-protection view that opens the password-setting activity, named by
 * its class string, with the PAGE_TITLE extra set.
 */
package com.tencent.eyeplan.view;

import android.view.View;

import com.tencent.eyeplan.lock.ActivityLauncher;

class ChildProtectionClickListener implements View.OnClickListener {
    final ViewChildProtection protectionView;

    ChildProtectionClickListener(ViewChildProtection protectionView) {
        this.protectionView = protectionView;
    }

    @Override
    public void onClick(View view) {
        new ActivityLauncher().launchActivityWithValue(this.protectionView.context, "com.tencent.eyeplan.activity.PasswordSetting", "PAGE_TITLE", "密码设置");
    }
}
