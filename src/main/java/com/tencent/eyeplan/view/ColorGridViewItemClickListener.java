package com.tencent.eyeplan.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.eyeplan.service.AntiRadiationService;
import com.tencent.eyeplan.util.AntiRadiationController;
import com.tencent.eyeplan.util.EyePlanConstants;

/**
 * Starts the filter in the tapped colour at the saved strength, or the default one when none is
 * saved yet; the colour already lit turns it off.
 */
class ColorGridViewItemClickListener implements AdapterView.OnItemClickListener {
    final AntiRadiationView antiRadiationView;

    ColorGridViewItemClickListener(AntiRadiationView antiRadiationView) {
        this.antiRadiationView = antiRadiationView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AntiRadiationController settings = antiRadiationView.settings;
        String colorType = antiRadiationView.colorNames[position];
        // The grid is the card's only on/off control: a tap on the lit colour turns the filter off.
        if (settings.isOn() && colorType.equals(settings.loadColorType())) {
            settings.stopAntiRadiation();
            if (antiRadiationView.rateBar.getProgress() != EyePlanConstants.DEFAULT_RATE) {
                EyePlanConstants.isAntiRateChanged = true;
            }
            antiRadiationView.setRateProgress(EyePlanConstants.DEFAULT_RATE);
            antiRadiationView.setRateEnabled(false);
            antiRadiationView.handler.sendMessage(antiRadiationView.handler.obtainMessage(1));
            return;
        }
        settings.setColorType(colorType);
        settings.saveColorType(colorType);
        // The filter is never started at zero strength.
        String rate = settings.loadAntiRate();
        if (rate == null || "0".equals(rate)) {
            rate = EyePlanConstants.DEFAULT_ANTI_RATE;
        }
        settings.saveAntiRate(rate);
        settings.setAntiRate(rate);
        if (!EyePlanConstants.isAntiRadiationServiceRunning) {
            Intent intent = new Intent(antiRadiationView.context, AntiRadiationService.class);
            antiRadiationView.context.startService(intent);
        }
        settings.startAntiRadiation();

        // Moving the slider from here must not broadcast the rate a second time.
        int progress = Integer.parseInt(rate);
        if (antiRadiationView.rateBar.getProgress() != progress) {
            EyePlanConstants.isAntiRateChanged = true;
        }
        antiRadiationView.setRateProgress(progress);
        antiRadiationView.setRateEnabled(true);
        antiRadiationView.setGridAlpha(EyePlanConstants.MAX_ALPHA);
        antiRadiationView.handler.sendMessage(antiRadiationView.handler.obtainMessage(1));
    }
}
