package com.tencent.eyeplan.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager.LayoutParams;

import com.tencent.eyeplan.util.EyePlanConstants;

public class AntiRadiationService$UpdateReceiver extends BroadcastReceiver {
	final AntiRadiationService service;
	public AntiRadiationService$UpdateReceiver(AntiRadiationService service) {
		this.service = service;
	}

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		String cmd = intent.getStringExtra("cmd");
		String colorName = intent.getStringExtra("colorType");
		String rateStr = intent.getStringExtra("antiRate");
		// A broadcast without "cmd" is ignored.
		if (cmd == null) {
			return;
		}
		
		// A missing or non-numeric rate becomes DEFAULT_RATE_PERCENT. In that case rateStr is
		// replaced by it, so setRate never receives text it cannot parse.
		int antiRate = parseRate(rateStr);
		if (rateStr != null && !String.valueOf(antiRate).equals(rateStr)) {
			try {
				Integer.parseInt(rateStr);
			} catch (NumberFormatException e) {
				rateStr = String.valueOf(antiRate);
			}
		}
		// The default colour can itself be null; branches that need a name check again.
		if(null == colorName) colorName = EyePlanConstants.DEFAULT_THEME_COLOR;
		
		if(cmd.equals(EyePlanConstants.CMD_STOP_SERVICE)) {
			//防蓝光关闭时，设置窗口高度为1
			service.wManagerParams.height = 1;
			service.windowManager.updateViewLayout(service.fullScreenView, service.wManagerParams);
			service.stopTimer();
		}
		else if(cmd.equals(EyePlanConstants.CMD_CHANGE_COLOR_RATE)) {
			//改变窗口内容
			service.startTimer();
			// The new height takes effect when setRate calls updateViewLayout.
			service.wManagerParams.height = LayoutParams.MATCH_PARENT;
			service.setRate(service.fullScreenView, rateStr != null ? rateStr : String.valueOf(antiRate));
		}
		else if(cmd.equals(EyePlanConstants.CMD_CHANGE_BG_COLOR)) {
			service.startTimer();
			//改变窗口高度，手动调节时需要
			service.wManagerParams.height = LayoutParams.MATCH_PARENT;
			service.windowManager.updateViewLayout(service.fullScreenView, service.wManagerParams);
			service.fullScreenView.setBackgroundColor(service.colorSettings.calculateColor(antiRate, colorName));
			service.fullScreenView.invalidate();
		}
		else if(cmd.equals(EyePlanConstants.CMD_CHANGE_COLOR_AND_RATE)) {
			//颜色和rate同时改变
			service.startTimer();
			service.wManagerParams.height = LayoutParams.MATCH_PARENT;
			if(service.fullScreenView != null && colorName != null) {
				service.setRate(service.fullScreenView, rateStr != null ? rateStr : String.valueOf(antiRate));
				// setRate paints in the theme colour; the requested colour goes over it
				service.fullScreenView.setBackgroundColor(service.colorSettings.calculateColor(antiRate, colorName));
				service.fullScreenView.invalidate();
			}	
		}
		else if(cmd.equals(EyePlanConstants.CMD_START_SERVICE)) {//服务开始时
			service.startTimer();
			service.wManagerParams.height = LayoutParams.MATCH_PARENT;
			if(null == colorName) colorName = EyePlanConstants.DEFAULT_COLOR_NAME;
			// rateStr != "0" compares references, not text. rate2 is not used afterwards.
			float rate2 = ((rateStr != null && rateStr != "0") ? Float.parseFloat(rateStr) : Float.parseFloat(EyePlanConstants.DEFAULT_RATE_STRING))/100;
			
			service.fullScreenView.setBackgroundColor(service.colorSettings.calculateColor(antiRate, colorName));
			// Adds the view only when it is detached; adding an attached view again throws.
			if (service.fullScreenView.getParent() == null) {
				service.windowManager.addView(service.fullScreenView, service.wManagerParams);
			} else {
				service.windowManager.updateViewLayout(service.fullScreenView, service.wManagerParams);
			}
		}
		else if(cmd.equals(EyePlanConstants.CMD_CHANGE_WMANAGER_HEIGHT)){
			//把窗口设为不可见
			service.setHeight(service.fullScreenView,1);
		}
		else if(cmd.equals(EyePlanConstants.CMD_RESTORE_WMANAGER_HEIGHT)){
			service.resetHeight(service.fullScreenView);
		}else if (cmd.equals(EyePlanConstants.CMD_CREATE_FLOAT_WINDOW)){
			service.initSeekBarWindow();
		}
	}

	/**
	 * Returns DEFAULT_RATE_PERCENT for null or non-integer text instead of throwing.
	 */
	private static int parseRate(String rateStr) {
		if (rateStr == null) {
			return EyePlanConstants.DEFAULT_RATE_PERCENT;
		}
		try {
			return Integer.parseInt(rateStr);
		} catch (NumberFormatException e) {
			return EyePlanConstants.DEFAULT_RATE_PERCENT;
		}
	} 			
}
