package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.eyeplan.util.EventReporter;

/**
 * Sets the bypass flag, reports event 57, then opens the SMS app.
 */
class PasswordAuthMessageClick implements View.OnClickListener {

    final PasswordAuthNew host;

    PasswordAuthMessageClick(PasswordAuthNew pa) {
        this.host = pa;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the SMS app takes the foreground.
        host.enableBypassFlag();
        EventReporter.getInstance().report(PasswordAuthNew.mContext, "57");

        // An empty sms: URI opens the messaging app with no recipient set.
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
        host.startActivity(it);
    }

}
