package com.tencent.eyeplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.game.GameEngine;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EyeTestTest {
	private static final int[] BUTTONS = { R.id.btEyeRight, R.id.btEyeDown, R.id.btEyeLeft, R.id.btEyeUp };

	// answers the shown symbols right up to the level given, then one wrong (none when past the last)
	private static void readUpTo(EyeTest test, int lastRight) {
		boolean eye = test.gameEngine.rightEye;
		while (test.gameEngine.rightEye == eye && !test.gameEngine.finished) {
			int dir = test.gameEngine.direction;
			int answer = test.gameEngine.level <= lastRight ? dir : (dir + 1) % 4;
			test.findViewById(BUTTONS[answer]).performClick();
		}
	}

	@Test
	public void bothEyesGiveTheResultSavedAndShared() {
		EyeTest test = Robolectric.buildActivity(EyeTest.class).setup().get();
		// The left eye is read first. Levels are tenths of the score, so right up to 49 gives 4.9
		// and up to 44 gives 4.4.
		readUpTo(test, 49);
		readUpTo(test, 44);
		assertEquals("左眼 4.9    右眼 4.4", ((TextView) test.findViewById(R.id.tvEyeResult)).getText().toString());
		assertEquals("4.9", test.getSharedPreferences("eyetest", 0).getString("leftScore", null));
		assertEquals("4.4", test.getSharedPreferences("eyetest", 0).getString("rightScore", null));
		HealthReportActivity report = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
		assertEquals("左眼 4.9--右眼 4.4", ((TextView) report.findViewById(R.id.tvEyeResultValue)).getText().toString());

		test.findViewById(R.id.btEyeShare).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
		assertEquals("http://app.example/sharepage/shareTestResult.html?left=4.9&right=4.4&level=5",
				req.message.mediaObject.webpageUrl);
		assertEquals("视力测试报告", req.message.title);

		test.findViewById(R.id.btEyeRestart).performClick();
		assertEquals(View.VISIBLE, test.findViewById(R.id.llEyeAnswer).getVisibility());
		assertEquals(View.GONE, test.findViewById(R.id.llEyeResult).getVisibility());
		assertEquals(GameEngine.FIRST_LEVEL, test.gameEngine.level);
		assertTrue(!test.gameEngine.rightEye);
	}

	@Test
	public void scoreRunsFromAMissOfTheLargestToTheSmallest() {
		EyeTest test = Robolectric.buildActivity(EyeTest.class).setup().get();
		// lastRight 0 misses the first, largest symbol and gives 3.9. lastRight 99 answers every
		// level right and gives the top score, 5.3.
		readUpTo(test, 0);
		readUpTo(test, 99);
		assertEquals("3.9", test.getSharedPreferences("eyetest", 0).getString("leftScore", null));
		assertEquals("5.3", test.getSharedPreferences("eyetest", 0).getString("rightScore", null));
		assertEquals(0, test.getScoreIndex());
	}
}
