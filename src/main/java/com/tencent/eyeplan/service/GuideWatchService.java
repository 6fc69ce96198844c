/*
 * As soon as it is created, covers the screen with a full-size guide image in a system alert
 * window and stores a preference flag after showing it. Three seconds later it sends a message
 * with what 1 to GuideWatchHandler, which holds the service. removeGuide takes the image off the
 * window. Taps on the image go to GuideClickListener, which is also given the service.
 */
package com.tencent.eyeplan.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huyan.share.R;
import com.tencent.eyeplan.util.BitmapLoader;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.util.ScreenUtil;

public class GuideWatchService extends Service {
	/**
	 * Static, and replaced with a new instance on every onCreate.
	 */
	private static PreferenceUtil prefs = null;
	WindowManager windowManager = null;
	ImageView guideImage = null;

	Handler handler = new GuideWatchHandler(GuideWatchService.this);

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("WINDOW Service", "onCreate");
		prefs = new PreferenceUtil();
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(
						getApplicationContext().WINDOW_SERVICE);

		guideImage = new ImageView(GuideWatchService.this);
		showGuide();

		handler.sendEmptyMessageDelayed(1, 3000);
	}

	public void removeGuide() {
		// removeView throws if the image is not attached, so this should run once per showGuide.
		windowManager.removeView(guideImage);
	}

	private void showGuide() {
		// 设置背景
		guideImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
		BitmapLoader loader = new BitmapLoader();
		Bitmap bm = loader.load(this.getApplicationContext(),
				R.drawable.antiguide);
		guideImage.setImageBitmap(bm);

		// 创建窗口
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// 设置悬浮窗口长宽数据
		wmParams.width = ScreenUtil.getScreenWidth(this);
		wmParams.height = ScreenUtil.getScreenHeight(this);

		windowManager.addView(guideImage, wmParams);
		guideImage.setOnClickListener(new GuideClickListener(this));
		// Stores "ON" under ANTI_RATE_TOAST_SHOW_ITEM and OFF_STATE, only after the window has
		// been added.
		prefs.putString(getApplicationContext(),
				EyePlanConstants.ANTI_RATE_TOAST_SHOW_ITEM,
				EyePlanConstants.OFF_STATE, "ON", MODE_PRIVATE);
	}
}
