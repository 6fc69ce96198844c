package com.tencent.eyeplan.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring around the given centre: a grey track and an arc of progress/100 of a turn in the given
 * colour. setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {

	private static final int MAX = 100;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;
	private int circleCenterX;
	private int circleCenterY;
	private int radius;
	private int color = Color.YELLOW;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, MAX));
		postInvalidate();
	}

	public void setCircleCenterX(int x) {
		circleCenterX = x;
	}

	public void setCircleCenterY(int y) {
		circleCenterY = y;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setColor(int color) {
		this.color = color;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = Math.max(radius / 10f, 1f);
		paint.setStrokeWidth(width);
		oval.set(circleCenterX - radius, circleCenterY - radius, circleCenterX + radius, circleCenterY + radius);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(color);
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
	}
}
