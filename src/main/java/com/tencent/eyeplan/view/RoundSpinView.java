package com.tencent.eyeplan.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.huyan.share.R;

/**
 * The eye-test card's wheel: five items round a circle; a fling turns it, a tap on an item selects it.
 */
public class RoundSpinView extends View {
	// item order as GameViewRef.onItemSelected reads it
	private static final int[] ITEM_PICS = { R.drawable.spin_voice, R.drawable.spin_hongbao,
			R.drawable.spin_eyetest, R.drawable.spin_color, R.drawable.spin_baike };
	private static final String[] ITEM_WORDS = { "录音", "红包提醒", "视力测试", "色盲测试", "护眼百科" };

	ItemSelectListener listener;
	final Handler handler = new RoundSpinHandler(this);
	float centerX;
	float centerY;
	// quadrants (1 to 4) the current touch has passed through
	boolean[] touchedSectors = new boolean[5];

	private final SpinItem[] items = new SpinItem[ITEM_PICS.length];
	private final GestureDetector detector;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float orbit;

	public RoundSpinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < items.length; i++) {
			SpinItem item = new SpinItem(this);
			item.index = i;
			// Items start 72 degrees apart: 90, 162, 234, 306 and 378, which stays unwrapped until
			// the first rotateBy.
			item.angle = 90 + i * 360f / items.length;
			item.bitmap = BitmapFactory.decodeResource(getResources(), ITEM_PICS[i]);
			// The hit circle is half the bitmap width, so taps on the circle inside the icon
			// count.
			item.radius = item.bitmap.getWidth() / 2f;
			items[i] = item;
		}
		detector = new GestureDetector(context, new SpinGestureListener(this));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setItemSelectListener(ItemSelectListener l) {
		this.listener = l;
	}

	// quadrant of a point taken from the centre, y pointing up
	static int getSector(float x, float y) {
		if (x >= 0) {
			return y >= 0 ? 1 : 4;
		}
		return y >= 0 ? 2 : 3;
	}

	// turns every item by the given degrees, counterclockwise on screen for a positive value
	void rotateBy(float degrees) {
		for (SpinItem item : items) {
			// % keeps the magnitude below 360; a negative turn can leave the angle negative, which
			// cos and sin still place correctly.
			item.angle = (item.angle + degrees) % 360;
		}
		invalidate();
	}

	int getTouchedIndex(int x, int y) {
		for (SpinItem item : items) {
			float dx = x - itemX(item);
			float dy = y - itemY(item);
			// Items are tested in index order, so the lower index wins where circles overlap.
			// Hidden items never match.
			if (item.visible && dx * dx + dy * dy <= item.radius * item.radius) {
				return item.index;
			}
		}
		return -1;
	}

	private float itemX(SpinItem item) {
		return centerX + orbit * (float) Math.cos(Math.toRadians(item.angle));
	}

	private float itemY(SpinItem item) {
		// The angle counts counterclockwise from the right; y is subtracted because screen y grows
		// downward.
		return centerY - orbit * (float) Math.sin(Math.toRadians(item.angle));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerX = w / 2f;
		centerY = h / 2f;
		// Leaves room for an icon and a line of text inside the view, using the first item's
		// radius for all. For example, 600 by 800 with radius 60 and text 36 gives 204.
		orbit = Math.min(w, h) / 2f - items[0].radius - paint.getTextSize();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (SpinItem item : items) {
			if (!item.visible) {
				continue;
			}
			float x = itemX(item);
			float y = itemY(item);
			canvas.drawBitmap(item.bitmap, x - item.radius, y - item.radius, paint);
			// The label's baseline sits one text size below the icon's bottom edge.
			canvas.drawText(ITEM_WORDS[item.index], x, y + item.radius + paint.getTextSize(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new gesture forgets earlier quadrants. Slot 0 is never set, because getSector
			// returns 1 to 4.
			touchedSectors = new boolean[5];
		}
		// y is flipped here to match getSector's upward y.
		touchedSectors[getSector(event.getX() - centerX, centerY - event.getY())] = true;
		detector.onTouchEvent(event);
		// Every event is consumed, so the view keeps receiving the rest of the gesture.
		return true;
	}
}
