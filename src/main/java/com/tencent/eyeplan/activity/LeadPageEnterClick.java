/*
 * Enter button of the lead pages: a click on the enter id launches the main activity by its
 * class-name string, and other ids are ignored.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.ActivityLauncher;

class LeadPageEnterClick implements View.OnClickListener {

    final LeadPage host;

    LeadPageEnterClick(LeadPage host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btEnter:
                ActivityLauncher.launchActivity(host.context, "com.tencent.eyeplan.activity.MainActivity");
                break;

            default:
                break;
        }
    }

}
