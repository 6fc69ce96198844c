/*
 * A click listener whose handler does nothing, so clicks on the views it is set on have no effect.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final FuzhuGuide host;

    EmptyClickListener(FuzhuGuide host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

    }
}
