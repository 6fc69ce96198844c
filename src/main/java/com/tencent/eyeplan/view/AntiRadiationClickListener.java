package com.tencent.eyeplan.view;

import android.view.View;

/**
 * Toggles anti-radiation when clicked.
 */
class AntiRadiationClickListener implements View.OnClickListener {
    final AntiRadiationView antiRadiationView;

    AntiRadiationClickListener(AntiRadiationView antiRadiationView) {
        this.antiRadiationView = antiRadiationView;
    }

    @Override
    public void onClick(View view) {
        this.antiRadiationView.toggleAutoAnti();
    }
}
