package com.tencent.eyeplan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.huyan.share.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher: its pages, dots and title follow the pager, and the last page leads on.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadPageTest {

	private static int dot(LeadPage page, int i) {
		// Dots are told apart by the drawable resource their background was created from.
		return shadowOf(((View) page.dotViews.get(i)).getBackground()).getCreatedFromResId();
	}

	private static void swipeLeft(View pager) {
		long t = SystemClock.uptimeMillis();
		int w = pager.getWidth(), y = pager.getHeight() / 2;
		// A fast drag from 90% to 10% of the width in ten steps over 90 ms is enough for the pager
		// to flip one page.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
		// Lets the settle scroll and the page-change callbacks run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void swipingMovesTheDotAndTheLastPageOpensTheMainScreen() {
		LeadPage page = Robolectric.buildActivity(LeadPage.class).setup().get();
		assertEquals(page.leadImages.length, page.dotViews.size());
		assertEquals(R.drawable.dot_focused, dot(page, 0));
		assertEquals(page.titles[0], page.titleView.getText());
		assertEquals(View.INVISIBLE, page.enterButton.getVisibility());

		swipeLeft(page.viewPager);
		assertEquals(1, page.viewPager.getCurrentItem());
		assertEquals(R.drawable.dot_normal, dot(page, 0));
		assertEquals(R.drawable.dot_focused, dot(page, 1));
		assertEquals(page.titles[1], page.titleView.getText());

		swipeLeft(page.viewPager);
		// Two swipes must reach the last page here. Only there do the enter button show and the
		// dots hide.
		assertEquals(View.VISIBLE, page.enterButton.getVisibility());
		assertEquals(View.INVISIBLE, ((View) page.dotViews.get(0)).getVisibility());
		page.findViewById(R.id.btEnter).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pagesAdvanceByThemselvesUpToTheLast() {
		LeadPage page = Robolectric.buildActivity(LeadPage.class).setup().get();
		for (int i = 1; i <= page.leadImages.length; i++) {
			// One page for each AUTO_SCROLL_MS. The last round is one period past the last page
			// and checks that it stays there.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LeadPage.AUTO_SCROLL_MS));
			assertEquals(Math.min(i, page.leadImages.length - 1), page.viewPager.getCurrentItem());
		}
		assertEquals(R.drawable.dot_focused, dot(page, page.leadImages.length - 1));
	}
}
