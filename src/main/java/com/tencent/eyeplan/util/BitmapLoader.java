package com.tencent.eyeplan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a large image resource at no more than the screen needs.
 */
public class BitmapLoader {

	public Bitmap load(Context c, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(c.getResources(), resId, options);
		int width = ScreenUtil.getScreenWidth(c);
		int height = ScreenUtil.getScreenHeight(c);
		// halve while the image still covers the screen
		int sample = 1;
		// An image of 4320x7680 on a 1080x1920 screen still covers it at 2 and 4, but 8 would fall
		// short, so sample 4 decodes 1080x1920.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// Two bytes a pixel, no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeResource(c.getResources(), resId, options);
	}
}
