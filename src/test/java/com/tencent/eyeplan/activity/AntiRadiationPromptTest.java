package com.tencent.eyeplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.huyan.share.R;
import com.tencent.eyeplan.service.GuideWatchService;
import com.tencent.eyeplan.util.AntiRadiationController;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The floating-window prompt on the filter card, and the guide shown over the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiRadiationPromptTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// the controller is a singleton: point it at this test's application
		new AntiRadiationController(app);
	}

	/**
	 * Runs the main looper's due tasks, so that work posted by a click has happened before the
	 * test looks.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the latest AlertDialog, which is still an earlier one when the click shows none. The
	 * assertSame checks rely on that.
	 */
	private AlertDialog showCard(MainActivity activity) {
		activity.findViewById(R.id.tvAntiRadiation).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Drains the started-service queue up to the guide's start. Other starts taken on the way are
	 * lost. Returns null when the queue holds no guide start.
	 */
	private Intent startedGuide() {
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (started.getComponent().getClassName().equals(GuideWatchService.class.getName())) {
				return started;
			}
		}
		return null;
	}

	/**
	 * The guide counts as shown while any attached window has the TYPE_SYSTEM_ALERT type.
	 */
	private boolean guideShown() {
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (View view : windows.getViews()) {
			if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void checkingOpensTheAppDetailsAndShowsTheGuideOnce() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog prompt = showCard(activity);
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:com.tencent.eyeplan", details.getDataString());

		// The service is built from the intent that the check button started, and its window is up
		// once create returns.
		ServiceController<GuideWatchService> guide = Robolectric.buildService(GuideWatchService.class, startedGuide()).create();
		assertTrue(guideShown());
		assertEquals("ON", activity.getAntiRToast());
		// Three seconds of the app's time remove the guide window. The further hundred seconds let
		// the service stop itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(guideShown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
		assertTrue(shadowOf(guide.get()).isStoppedBySelf());

		// the prompt is not shown again, and so neither is the guide
		activity.findViewById(R.id.tvEyeTest).performClick();
		// The card click after another card's click shows no new dialog, so the latest dialog is
		// still this prompt.
		assertSame(prompt, showCard(activity));
		assertNull(startedGuide());
	}

	@Test
	public void notAgainStopsThePrompt() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog prompt = showCard(activity);
		// The negative button still starts the guide this once. Only later prompts are stopped.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNotNull(startedGuide());
		activity.findViewById(R.id.tvEyeTest).performClick();
		assertSame(prompt, showCard(activity));
	}
}
