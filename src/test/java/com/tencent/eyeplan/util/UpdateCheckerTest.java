package com.tencent.eyeplan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.eyeplan.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.UpdateCheck;

/**
 * The update check against the app server's updatecheck.jsp, and the main screen starting a found
 * update once.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	private static final String SERVICE = "http://app.example/service/updatecheck.jsp";
	private final Context app = RuntimeEnvironment.getApplication();

	private int reply(UpdateChecker checker, String serviceUrl) throws Exception {
		final List<Integer> replies = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(msg.what);
			}
		};
		checker.check(checker.getUrl(), checker.getChannel(), checker.getVersion(app), serviceUrl, handler);
		for (int i = 0; i < 1000 && replies.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return replies.get(0);
	}

	@Test
	public void checkAnswersNetworkErrorOrFound() throws Exception {
		server.AppServer.start();
		UpdateChecker checker = new UpdateChecker(app);
		// up to date is OneLetterTest's
		assertEquals(3, reply(checker, "http://app.example/service/nothing.jsp"));
		assertNull(checker.getUpdateStatus());

		String latest = UpdateCheck.latest.getProperty("versionCode");
		UpdateCheck.latest.setProperty("versionCode", "24");
		try {
			assertEquals(2, reply(checker, SERVICE));
		} finally {
			UpdateCheck.latest.setProperty("versionCode", latest);
		}
		assertEquals("OK", checker.getStatus());
		assertEquals(UpdateCheck.latest.getProperty("url"), UpdateChecker.pendingUpdate);

		// the main screen starts the found update, and only once
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(UpdateCheck.latest.getProperty("url"), download.getDataString());
		assertNull(checker.getUpdateStatus());
	}
}
