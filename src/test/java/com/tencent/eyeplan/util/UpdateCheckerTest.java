package com.tencent.eyeplan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update check's error path: a server that gives no answer is a network error (up to date,
 * found and no network are OneLetterTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void noAnswerIsANetworkError() throws Exception {
		server.AppServer.start();
		UpdateChecker checker = new UpdateChecker(app);
		final List<Integer> replies = new ArrayList<Integer>();
		// The handler runs on the main looper, so a reply arrives only when the test idles that
		// looper.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(msg.what);
			}
		};
		checker.check(checker.getUrl(), checker.getChannel(), checker.getVersion(app), "http://app.example/service/nothing.jsp", handler);
		// Polls for up to 10 s (1000 times 10 ms), since the check answers from another thread.
		for (int i = 0; i < 1000 && replies.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// 3 is the reply for a network error.
		assertEquals(3, (int) replies.get(0));
		// An error leaves no update status behind.
		assertNull(checker.getUpdateStatus());
	}
}
