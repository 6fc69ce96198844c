/*
 * Click listener that opens MainActivity through ActivityLauncher, naming it by its fully
 * qualified class name and starting it from the ChildProtection owner's context.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

import com.tencent.eyeplan.lock.ActivityLauncher;

class ChildProtectionHomeListener implements View.OnClickListener {

    final ChildProtection owner;

    ChildProtectionHomeListener(ChildProtection owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        new ActivityLauncher().launchActivity(owner.context, "com.tencent.eyeplan.activity.MainActivity");

    }

}
