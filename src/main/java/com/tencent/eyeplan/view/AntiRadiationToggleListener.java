package com.tencent.eyeplan.view;

import android.view.View;

/**
 * Toggles anti-radiation when clicked, the same action as AntiRadiationClickListener.
 */
class AntiRadiationToggleListener implements View.OnClickListener {
    final AntiRadiationView antiRadiationView;

    AntiRadiationToggleListener(AntiRadiationView antiRadiationView) {
        this.antiRadiationView = antiRadiationView;
    }

    @Override
    public void onClick(View view) {
        this.antiRadiationView.toggleAutoAnti();
    }
}
