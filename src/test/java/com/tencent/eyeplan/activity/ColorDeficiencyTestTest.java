package com.tencent.eyeplan.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.util.MapData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorDeficiencyTestTest {
	private static final int[] BUTTONS = { R.id.btAnswer1, R.id.btAnswer2, R.id.btAnswer3 };

	// answers every plate, the first ones wrong, and returns the verdict shown
	private static String run(int wrong) {
		ColorDeficiencyTest test = Robolectric.buildActivity(ColorDeficiencyTest.class).setup().get();
		for (int i = 0; i < ColorDeficiencyTest.PLATES; i++) {
			String normal = MapData.firstSet[MapData.cycleIndex];
			for (int id : BUTTONS) {
				Button b = (Button) test.findViewById(id);
				if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(normal) == (i >= wrong)) {
					b.performClick();
					break;
				}
			}
		}
		String shown = ((TextView) test.findViewById(R.id.tvColorResult)).getText().toString();
		String saved = test.getSharedPreferences("ColorDifiencyResult", 0).getString("CDResultKey", null);
		// The shown verdict must be the saved one after the "测试结果: " prefix.
		assertEquals(shown, "测试结果: " + saved);
		return saved;
	}

	@Test
	public void platesAnsweredGiveTheVerdictShownAndSaved() {
		assertEquals("色郎", run(0));
		assertEquals("色弱", run(1));
		// The report shows the last saved verdict, which is run(1)'s.
		HealthReportActivity report = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
		assertEquals("色弱", ((TextView) report.findViewById(R.id.tvEyeColorResultValue)).getText().toString());
	}

	@Test
	public void verdictFollowsTheWrongAnswers() {
		// Half the plates wrong still gives 色弱, and one more gives 色盲.
		assertEquals("色弱", run(ColorDeficiencyTest.PLATES / 2));
		assertEquals("色盲", run(ColorDeficiencyTest.PLATES / 2 + 1));
		assertEquals("色瞎", run(ColorDeficiencyTest.PLATES));
	}
}
