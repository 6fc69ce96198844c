/*
 * Handles the profile screen. Back closes it. Logout closes it and clears the lock's
 * pending-launch flag. The report row opens the health report activity by its class-name string.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.lock.LockState;

class MyProfileClick implements View.OnClickListener{
    final MyProfile host;

    MyProfileClick(MyProfile myProfile) {
        this.host = myProfile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                host.finish();
                break;
            case R.id.lv_logout:

                // Logout only finishes the screen and resets the flag; no stored user data is
                // touched here.
                host.finish();
                LockState.isLaunchPending = false;
                break;
            case R.id.lv_eyeTestReport:
                ActivityLauncher.launchActivity(host.context, "com.tencent.eyeplan.activity.HealthReportActivity");
                break;

            default:
                break;
        }
    }
}
