/*
 * Seek-bar listener for AntiRadiationService. On every progress change it broadcasts
 * CMD_CHANGE_COLOR_RATE with the new rate, then saves and applies the rate through colorSettings
 * and records the filter as on.
 */
package com.tencent.eyeplan.service;

import android.content.Intent;
import android.widget.SeekBar;

import com.tencent.eyeplan.util.EyePlanConstants;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final AntiRadiationService service;

	SeekBarListener(AntiRadiationService service) {
		this.service = service;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is sent as text, for example 35 becomes "35". fromUser is ignored, so
		// programmatic changes also broadcast and save.
		String rateStr = String.valueOf(progress);
		Intent intent = new Intent(EyePlanConstants.CMD_CHANGE_COLOR_RATE);
		intent.putExtra("cmd",EyePlanConstants.CMD_CHANGE_COLOR_RATE);
		intent.putExtra("antiRate",rateStr);
		// 发送广播命令改变色温比例
		service.sendBroadcast(intent);
		service.colorSettings.saveAntiRate(rateStr);
		service.colorSettings.setAntiRate(rateStr);
		service.colorSettings.saveOnState();
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
