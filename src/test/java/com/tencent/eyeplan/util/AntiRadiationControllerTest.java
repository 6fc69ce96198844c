package com.tencent.eyeplan.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tint of each filter colour, from strength 0 (clear) to 50 (strongest).
 */
@RunWith(RobolectricTestRunner.class)
public class AntiRadiationControllerTest {

	@Test
	public void eachColourRunsFromClearAtZeroToItsStrongestAtFifty() {
		AntiRadiationController controller = new AntiRadiationController(RuntimeEnvironment.getApplication());
		String[] colors = { "萌蓝", "萌绿", "萌红", "萌灰", "其他", null };
		// One row per colour and strength, at index c * 3 + r; 萌红 at 25 is row 7. 萌绿 and null tint
		// as 萌蓝 does, and 其他 keeps alpha 0 at every strength.
		int[][] argb = {
				{ 0, 200, 180, 60 }, { 90, 105, 95, 30 }, { 180, 10, 10, 0 },
				{ 0, 200, 180, 60 }, { 90, 105, 95, 30 }, { 180, 10, 10, 0 },
				{ 0, 180, 120, 60 }, { 90, 135, 90, 30 }, { 180, 90, 60, 0 },
				{ 0, 50, 50, 0 }, { 100, 25, 25, 0 }, { 200, 0, 0, 0 },
				{ 0, 0, 180, 60 }, { 0, 0, 95, 30 }, { 0, 0, 10, 0 },
				{ 0, 200, 180, 60 }, { 90, 105, 95, 30 }, { 180, 10, 10, 0 } };
		// Alpha rises linearly with strength: 萌蓝 gives 0, 90 and 180 at 0, 25 and 50.
		int[] rates = { 0, 25, 50 };
		for (int c = 0; c < colors.length; c++) {
			for (int r = 0; r < rates.length; r++) {
				int[] want = argb[c * 3 + r];
				assertEquals(colors[c] + " at " + rates[r], Color.argb(want[0], want[1], want[2], want[3]),
						controller.calculateColor(rates[r], colors[c]));
			}
		}
	}
}
