package com.tencent.eyeplan.view;

import android.view.View;

/**
 * Switches the automatic night filter on or off when its icon is clicked, the same action as
 * AutoAntiTextClickListener.
 */
class AutoAntiIconClickListener implements View.OnClickListener {
    final AntiRadiationView antiRadiationView;

    AutoAntiIconClickListener(AntiRadiationView antiRadiationView) {
        this.antiRadiationView = antiRadiationView;
    }

    @Override
    public void onClick(View view) {
        this.antiRadiationView.toggleAutoAnti();
    }
}
