/*
 * Close button handler for the eye test screen; a click only finishes the host activity.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class EyeTestCloseClick implements View.OnClickListener {

    final EyeTest host;

    EyeTestCloseClick(EyeTest eyeTest) {
        this.host = eyeTest;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
