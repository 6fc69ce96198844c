/*
 * Handles the anti-radiation strength seek bar. Each progress change is broadcast as a
 * CMD_CHANGE_COLOR_RATE intent and saved to the view's settings, unless the shared flag
 * EyePlanConstants.isAntiRateChanged is set. In that case that one change is skipped and the flag
 * is cleared.
 */
package com.tencent.eyeplan.view;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.Toast;

import com.tencent.eyeplan.util.EyePlanConstants;

class AntiRadiationSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AntiRadiationView antiRadiationView;

    AntiRadiationSeekListener(AntiRadiationView antiRadiationView) {
        this.antiRadiationView = antiRadiationView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A set flag is used up by exactly one callback, with no broadcast or save. Every later
        // change goes through again.
        if (!EyePlanConstants.isAntiRateChanged) {
            // The rate travels as text both in the intent extra and in settings; progress 40
            // becomes "40".
            String progressValue = String.valueOf(progress);
            Intent intent = new Intent(EyePlanConstants.CMD_CHANGE_COLOR_RATE);
            intent.putExtra("cmd", EyePlanConstants.CMD_CHANGE_COLOR_RATE);
            intent.putExtra("antiRate", progressValue);
            this.antiRadiationView.context.sendBroadcast(intent);
            this.antiRadiationView.settings.saveAntiRate(progressValue);
            this.antiRadiationView.settings.setAntiRate(progressValue);
            return;
        }
        EyePlanConstants.isAntiRateChanged = false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Toast.makeText(antiRadiationView.context, "拖动条可调节屏蔽强度", 1000).show();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
