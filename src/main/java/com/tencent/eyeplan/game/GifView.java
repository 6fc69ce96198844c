package com.tencent.eyeplan.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF resource in a loop, scaled to fit the view; where the platform cannot decode the
 * animation it shows the first frame.
 */
public class GifView extends View {

	private Movie movie;
	private Bitmap still;
	private long movieStart;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie draws in software only
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setGifResource(int resId) {
		movie = Movie.decodeStream(getResources().openRawResource(resId));
		// The first frame is decoded as a bitmap only when Movie cannot read the stream.
		still = movie == null ? BitmapFactory.decodeResource(getResources(), resId) : null;
		movieStart = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = movie != null ? movie.width() : still != null ? still.getWidth() : 0;
		int height = movie != null ? movie.height() : still != null ? still.getHeight() : 0;
		if (width == 0 || height == 0) {
			return;
		}
		// Fit inside the view keeping the aspect ratio: a 200x100 GIF in a 400x300 view scales by
		// min(2, 3) = 2 and sits 50 px from the top.
		float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
		canvas.save();
		canvas.translate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
		canvas.scale(scale, scale);
		if (movie == null) {
			canvas.drawBitmap(still, 0, 0, null);
		} else {
			long now = SystemClock.uptimeMillis();
			if (movieStart == 0) {
				movieStart = now;
			}
			// A zero duration would make the modulo throw, so it falls back to 1000 ms.
			int duration = movie.duration() > 0 ? movie.duration() : 1000;
			movie.setTime((int) ((now - movieStart) % duration));
			movie.draw(canvas, 0, 0);
			invalidate();
		}
		canvas.restore();
	}
}
