/*
 * Close button handler for this screen; a click only finishes the host activity.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class OneLetterCloseClick implements View.OnClickListener {

    final OneLetter host;

    OneLetterCloseClick(OneLetter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        host.finish();

    }
}
