package com.tencent.eyeplan.activity;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.eyeplan.lock.LocationServiceController;
import com.tencent.eyeplan.util.PreferenceUtil;

/**
 * A tap on a row's switch: row 2 turns the location feature on (through the sign-in dialog) or
 * off, row 3 asks for or drops the device admin.
 */
class ProtectionSwitchClick implements View.OnClickListener {

    final ChildProtection owner;
    final int position;

    ProtectionSwitchClick(ChildProtection owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View v) {
        // A CompoundButton toggles before its click listener runs, so this is already the new
        // state.
        boolean on = ((CompoundButton) v).isChecked();
        if (position == 2) {
            if (on) {
                owner.showDialogWhenLocationCheckBoxOn();
            } else {
                LocationServiceController.stopLocationService();
                new PreferenceUtil().putString(owner, "EyePlanLocation", "IsLocationGot", "false", Context.MODE_PRIVATE);
            }
        } else if (on) {
            // Set before the request starts, so it is already true when the admin result comes
            // back.
            owner.awaitingAdminResult = true;
            owner.requestDeviceAdmin();
        } else {
            owner.unActiveManage();
            ChildProtection.deviceAdminHelper.setSwitchState(owner, "close");
        }
    }
}
