package com.tencent.eyeplan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.activity.Baike;
import com.tencent.eyeplan.activity.MainActivity;
import com.tencent.eyeplan.b.StringPair;
import com.tencent.eyeplan.util.BaikeParser;
import com.tencent.eyeplan.util.EyePlanConstants;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GameViewRefTest {
	// the fourth card of the main screen
	public static GameViewRef card() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tvEyeTest).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The card is the wheel's parent view.
		return (GameViewRef) main.findViewById(R.id.rsv_test).getParent();
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static int[] find(RoundSpinView wheel, int index) {
		// Scans a 4-pixel grid for the first point that hits the item; the wheel must already be
		// laid out.
		for (int y = 0; y < wheel.getHeight(); y += 4) {
			for (int x = 0; x < wheel.getWidth(); x += 4) {
				if (wheel.getTouchedIndex(x, y) == index) {
					return new int[] { x, y };
				}
			}
		}
		throw new AssertionError("item " + index + " not on the wheel");
	}

	private static void touch(RoundSpinView wheel, float[][] points) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			// The first point is DOWN, the last UP and the rest MOVE, each 10 ms apart so the
			// wheel can measure a speed.
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, points[i][0], points[i][1], 0));
		}
	}

	@Test
	public void flingTurnsTheWheelAndTapsOpenTheirScreens() throws Exception {
		RoundSpinView wheel = (RoundSpinView) card().findViewById(R.id.rsv_test);
		int[] top = find(wheel, 0);
		float cx = wheel.centerX;
		// A 300-pixel sideways drag in 30 ms, fast enough to count as a fling.
		touch(wheel, new float[][] { { cx - 200, 100 }, { cx - 100, 100 }, { cx, 100 }, { cx + 100, 100 } });
		// the fling's steps come from threads of their own: wait (up to 10 s) for the first
		for (int i = 0; i < 1000 && wheel.getTouchedIndex(top[0], top[1]) == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The item under the top point changed, so the wheel turned.
		assertNotEquals(0, wheel.getTouchedIndex(top[0], top[1]));

		String[] screens = { "VoiceActivity", "HongbaoInfo", "EyeTest", "ColorDeficiencyTest" };
		for (int i = 0; i < screens.length; i++) {
			int[] p = find(wheel, i);
			// DOWN and UP at the same point make a tap, not a drag.
			touch(wheel, new float[][] { { p[0], p[1] }, { p[0], p[1] } });
			// Items 0 to 3 open these screens in this order.
			assertEquals("com.tencent.eyeplan.activity." + screens[i], nextStarted().getComponent().getClassName());
		}
	}

	/** The activity started within the given seconds, if any. */
	private static Intent waitStarted(int seconds) throws Exception {
		Intent started = null;
		// Polls every 10 ms, seconds * 100 times.
		for (int i = 0; i < seconds * 100 && started == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			started = nextStarted();
		}
		return started;
	}

	@Test
	public void encyclopediaListComesFromTheServerAndOpensArticles() throws Exception {
		GameViewRef card = card();
		server.AppServer.stop();
		// With the server stopped, the list cannot load and nothing may open.
		card.onItemSelected(4);
		assertNull(waitStarted(2));

		server.AppServer.start();
		card.onItemSelected(4);
		Intent list = waitStarted(10);
		assertEquals(Baike.class.getName(), list.getComponent().getClassName());
		assertNull(waitStarted(2)); // opened once, though the first load failed

		Baike baike = Robolectric.buildActivity(Baike.class, list).setup().get();
		ListView lv = (ListView) baike.findViewById(R.id.lv);
		// The server's list holds three articles.
		assertEquals(3, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(2, null, lv);
		assertEquals("关灯玩手机伤眼吗", ((TextView) row.findViewById(R.id.title)).getText().toString());
		lv.performItemClick(row, 2, 0);
		// Opening an article counts a read, stored as a string.
		assertEquals("1", baike.getSharedPreferences(EyePlanConstants.BAIKE_INFO_PREF_NAME, 0)
				.getString(EyePlanConstants.BAIKE_READ_TIMES_KEY, null));
		Intent article = nextStarted();
		assertEquals("com.tencent.eyeplan.activity.WebViewWithShareWx", article.getComponent().getClassName());
		assertEquals("关灯玩手机伤眼吗", article.getStringExtra("TITLE"));
		assertEquals("http://articles.example/baike/3.html", article.getStringExtra("URL"));
	}

	@Test
	public void sectorsAndTouchedItem() {
		// Zero counts with the positive side: (0, 0) is in sector 1, like any point with x and y
		// at or above 0.
		assertEquals(1, RoundSpinView.getSector(0, 0));
		assertEquals(2, RoundSpinView.getSector(-1, 5));
		assertEquals(3, RoundSpinView.getSector(-1, -1));
		assertEquals(4, RoundSpinView.getSector(3, -1));
		RoundSpinView wheel = (RoundSpinView) card().findViewById(R.id.rsv_test);
		// Neither the centre nor the corner lies on an item, so both give -1.
		assertEquals(-1, wheel.getTouchedIndex((int) wheel.centerX, (int) wheel.centerY));
		assertEquals(-1, wheel.getTouchedIndex(0, 0));
	}

	@Test
	public void parserSkipsEmptyTitles() throws Exception {
		// "baikelist" holds the list as a JSON string inside the object, hence the double
		// escaping. An entry with an empty title is dropped.
		ArrayList list = BaikeParser.parseBaikeList("{\"baikelist\":\"[{\\\"title\\\":\\\"\\\",\\\"url\\\":\\\"u0\\\"},"
				+ "{\\\"title\\\":\\\"护眼\\\",\\\"url\\\":\\\"u1\\\"}]\"}");
		assertEquals(1, list.size());
		assertEquals("护眼", ((StringPair) list.get(0)).key);
		assertEquals("u1", ((StringPair) list.get(0)).value);
		try {
			BaikeParser.parseBaikeList("{}");
			throw new AssertionError("no list parsed");
		} catch (Exception e) {
			// The class must be JSONException itself, not a subclass or a wrapper.
			assertEquals(JSONException.class, e.getClass());
		}
	}
}
