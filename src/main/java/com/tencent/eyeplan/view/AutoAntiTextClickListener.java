package com.tencent.eyeplan.view;

import android.view.View;

/**
 * Switches the automatic night filter on or off when its label is clicked.
 */
class AutoAntiTextClickListener implements View.OnClickListener {
    final AntiRadiationView antiRadiationView;

    AutoAntiTextClickListener(AntiRadiationView antiRadiationView) {
        this.antiRadiationView = antiRadiationView;
    }

    @Override
    public void onClick(View view) {
        this.antiRadiationView.toggleAutoAnti();
    }
}
