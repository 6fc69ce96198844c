/*
 * Close button handler for the guide screen; a click only finishes the host activity.
 */
package com.tencent.eyeplan.activity;

import android.view.View;

class FuzhuGuideCloseClick implements View.OnClickListener{
    final FuzhuGuide host;
    FuzhuGuideCloseClick(FuzhuGuide fuzhuGuide) {
        this.host = fuzhuGuide;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
