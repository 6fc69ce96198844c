package com.tencent.eyeplan.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.util.UpdateChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: 一封信's update check against the server's latest release, and without a network; the main screen starting a found update. */
@RunWith(RobolectricTestRunner.class)
public class OneLetterTest {
	final Application app = RuntimeEnvironment.getApplication();

	/** The server's release and the found update are process-wide: each test starts without them. */
	@Before
	@After
	public void reset() {
		// Runs before and after each test. With 23 the server offers the same release the app
		// shows, which sameReleaseIsUpToDate relies on.
		server.UpdateCheck.latest.setProperty("versionCode", "23");
		UpdateChecker.pendingUpdate = null;
	}

	/** Clicks 检查更新 and waits until the answer shows. */
	OneLetter check() throws Exception {
		OneLetter letter = Robolectric.buildActivity(OneLetter.class).setup().get();
		assertEquals("版本：2.3", ((TextView) letter.findViewById(R.id.tvAppVersion)).getText().toString());
		// Cleared so the wait below ends on this click's answer, not an older toast.
		ShadowToast.reset();
		letter.findViewById(R.id.tvCheckUpdate).performClick();
		// Stops on a toast, on a started install, or after 10 s of real time.
		for (long end = System.currentTimeMillis() + 10000; ShadowToast.shownToastCount() == 0
				&& shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return letter;
	}

	@Test
	public void newerReleaseIsInstalled() throws Exception {
		server.AppServer.start();
		server.UpdateCheck.latest.setProperty("versionCode", "24");
		// The query list is process-wide, so counts are taken relative to it.
		int asked = server.UpdateCheck.queries.size();
		OneLetter letter = check();
		assertFalse(letter.progressDialog.isShowing());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(server.UpdateCheck.latest.getProperty("url"), install.getDataString());
		assertEquals(asked + 1, server.UpdateCheck.queries.size());
		// a started update is dropped: the main screen doesn't open it again
		assertNull(letter.updateChecker.getUpdateStatus());
		assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());

		// one that the daily check found (no handler) is installed at once, without asking again
		awaitFound(letter);
		check();
		assertEquals(server.UpdateCheck.latest.getProperty("url"), shadowOf(app).getNextStartedActivity().getDataString());
		// Only awaitFound's check queried the server. The install from the found update did not,
		// so the count is asked + 2.
		assertEquals(asked + 2, server.UpdateCheck.queries.size());

		// once the process has lost it, there is nothing to install
		awaitFound(letter);
		// The status still reads "OK", but with pendingUpdate gone there is nothing to install.
		UpdateChecker.pendingUpdate = null;
		check();
		assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());

		// the main screen starts a found update, and only once
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(server.UpdateCheck.latest.getProperty("url"), shadowOf(main).getNextStartedActivity().getDataString());
		assertNull(letter.updateChecker.getUpdateStatus());
	}

	/** Runs the daily check, as AlarmReceiver does, until it has kept the update. */
	private static void awaitFound(OneLetter letter) throws Exception {
		// Nothing here idles the main looper. It waits only for the background check to set the
		// status to "OK", giving up after 10 s.
		letter.updateChecker.checkUpdate("", "", "", "http://app.example/service/updatecheck.jsp");
		for (long end = System.currentTimeMillis() + 10000; !"OK".equals(letter.updateChecker.getUpdateStatus())
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
	}

	@Test
	public void sameReleaseIsUpToDate() throws Exception {
		server.AppServer.start();
		check();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noNetworkSaysSo() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network means the check reports the network instead of querying.
		shadowOf(manager).setActiveNetworkInfo(null);
		check();
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
	}
}
