/*
 * Opens the phone dialer from the password screen. It first enables the host's bypass flag, then
 * reports event 58, then starts a dial intent with no number.
 */
package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.eyeplan.util.EventReporter;

class PasswordAuthDialClick implements View.OnClickListener {

    final PasswordAuthNew host;

    PasswordAuthDialClick(PasswordAuthNew pa) {
        this.host = pa;
    }

    @Override
    public void onClick(View v) {
        host.enableBypassFlag();
        EventReporter.getInstance().report(PasswordAuthNew.mContext, "58");

        Intent it = new Intent(Intent.ACTION_DIAL);
        host.startActivity(it);
    }

}
