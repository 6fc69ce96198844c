package com.tencent.eyeplan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Bar chart drawn from a BarChartConfig: one column per value with its label under the axis, the
 * selected column on a highlight band with its value above the bar. Bars grow over the config's
 * animation time, redrawn by BarChartRedrawHandler. The view is as wide as all its columns, so a
 * month scrolls inside its HorizontalScrollView.
 */
public class QBarChartView extends View {
	/**
	 * A default config lets measuring and drawing run before setChartData is called.
	 */
	private BarChartConfig config = new BarChartConfig();
	private final BarChartRedrawHandler redrawHandler = new BarChartRedrawHandler(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public QBarChartView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(10 * density);
	}

	public void setChartData(BarChartConfig config) {
		this.config = config;
		// A new config can change the column count, so the width is measured again before the
		// redraw.
		requestLayout();
		invalidate();
	}

	public void startAnimation() {
		// A start time of 0 means not started; onDraw then draws full bars and isAnimationRunning
		// is false.
		config.startTime = SystemClock.uptimeMillis();
		config.lastUpdateTime = config.startTime;
		invalidate();
	}

	public boolean isAnimationRunning() {
		return config.animated && config.startTime != 0
				&& SystemClock.uptimeMillis() - config.startTime < config.animationDuration;
	}

	/**
	 * Selects the column at index and scrolls it to the middle of the scroll view.
	 */
	public void highlightDay(int index) {
		config.selectedIndex = index;
		invalidate();
		if (getParent() instanceof HorizontalScrollView) {
			HorizontalScrollView scroll = (HorizontalScrollView) getParent();
			// For example, axisOffset 40, columnSpacing 16, density 2 and a 360-pixel scroll view
			// give index 10 an x of 40 + 800 + 40 - 180 = 700. Near the start x goes negative and
			// is clamped to 0.
			int x = config.axisOffset + index * columnWidth() + columnWidth() / 2 - scroll.getWidth() / 2;
			scroll.scrollTo(Math.max(0, x), 0);
		}
	}

	private int columnWidth() {
		// 24 dp of bar room plus columnSpacing dp; spacing 16 at density 2 gives 80 pixels.
		return (int) ((24 + config.columnSpacing) * density);
	}

	private int top() {
		return (int) (20 * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is ignored so that the view is as wide as its columns and the scroll view
		// can scroll it; only the height follows the parent.
		int width = config.axisOffset + config.values.size() * columnWidth();
		// 20 dp above, axisWidth pixels of bar area without density scaling, and 24 dp below for
		// the labels.
		int height = top() + config.axisWidth + (int) (24 * density);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long now = SystemClock.uptimeMillis();
		float fraction = 1;
		if (config.animated && config.startTime != 0 && now - config.startTime < config.animationDuration) {
			fraction = config.interpolator.getInterpolation((now - config.startTime) / (float) config.animationDuration);
			// Only one redraw message is queued at a time, so repeated draws during the animation
			// do not pile up messages.
			if (!redrawHandler.hasMessages(0)) {
				redrawHandler.sendEmptyMessageDelayed(0, config.animationStep);
			}
		}
		config.lastUpdateTime = now;
		int column = columnWidth();
		int gap = (int) (config.columnSpacing * density / 2);
		int axisY = top() + config.axisWidth;
		// The scale is at least minValue and never below 1, so all-zero values do not divide by
		// zero. With values 30 and 60 and minValue 100, a bar of 60 fills 0.6 of axisWidth.
		long scaleTop = Math.max(1, config.minValue);
		for (Object value : config.values) {
			// Values must be Long; any other type throws ClassCastException here.
			scaleTop = Math.max(scaleTop, (Long) value);
		}
		paint.setColor(config.backgroundColor);
		canvas.drawRect(config.axisOffset, top(), getWidth(), axisY, paint);
		// An out-of-range index such as -1 draws no band and no value text.
		if (config.selectedIndex >= 0 && config.selectedIndex < config.values.size()) {
			paint.setColor(config.highlightColor);
			int left = config.axisOffset + config.selectedIndex * column;
			canvas.drawRect(left, 0, left + column, getHeight(), paint);
		}
		paint.setColor(config.gridColor);
		for (int i = 0; i < config.columnCount; i++) {
			// columnCount lines from the top down, with the last gap ending at the axis. For
			// example, 4 puts lines at 0, 1/4, 1/2 and 3/4 of axisWidth; 0 draws none.
			float y = top() + config.axisWidth * i / (float) config.columnCount;
			canvas.drawLine(config.axisOffset, y, getWidth(), y, paint);
		}
		for (int i = 0; i < config.values.size(); i++) {
			long value = (Long) config.values.get(i);
			int left = config.axisOffset + i * column;
			float barTop = axisY - config.axisWidth * fraction * value / scaleTop;
			boolean selected = i == config.selectedIndex;
			paint.setColor(selected ? config.selectedColor : config.barColor);
			canvas.drawRect(left + gap, barTop, left + column - gap, axisY, paint);
			if (selected) {
				paint.setColor(config.textColor);
				canvas.drawText(String.valueOf(value), left + column / 2f, barTop - 4 * density, paint);
			}
			// Labels may be fewer than values; the columns past the end get no label.
			if (i < config.labels.size()) {
				paint.setColor(config.labelColor);
				canvas.drawText(String.valueOf(config.labels.get(i)), left + column / 2f, axisY + 16 * density, paint);
			}
		}
		// The axis is drawn last so that it covers the bars' bottom edges.
		paint.setColor(config.axisColor);
		canvas.drawLine(config.axisOffset, axisY, getWidth(), axisY, paint);
	}
}
