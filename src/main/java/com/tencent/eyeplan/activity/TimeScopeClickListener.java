/*
 * Routes clicks on the time-scope screen: the back icon finishes it, and each of four rows stores
 * its index 0 to 3 in pickTarget before opening dialog 0.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

import com.huyan.share.R;

class TimeScopeClickListener implements View.OnClickListener {

    final ProtectionTimeScope owner;

    TimeScopeClickListener(ProtectionTimeScope owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Clicks on any other id match no case and do nothing.
        switch (v.getId()) {
            case R.id.ivBack:
                owner.finish();
                break;
            case R.id.lv2:
                owner.pickTarget = 0;
                owner.showDialog(0);
                break;
            case R.id.lv3:
                owner.pickTarget = 1;
                owner.showDialog(0);
                break;
            case R.id.lv5:
                owner.pickTarget = 2;
                owner.showDialog(0);
                break;
            case R.id.lv6:
                owner.pickTarget = 3;
                owner.showDialog(0);
                break;
        }

    }

}
