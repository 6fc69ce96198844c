package com.tencent.eyeplan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.huyan.share.R;
import com.tencent.eyeplan.util.AntiRadiationController;
import com.tencent.eyeplan.util.EyePlanConstants;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The overlay service: its commands, the float strength panel and the installer guard.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiRadiationServiceTest {
	private Application app;
	private AntiRadiationController controller;
	private AntiRadiationService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Both are static and outlive a test, so the service always starts with the filter off and
		// no theme color.
		EyePlanConstants.isAntiRadiationServiceRunning = false;
		EyePlanConstants.themeColor = null;
		controller = new AntiRadiationController(app);
		service = Robolectric.buildService(AntiRadiationService.class).create().startCommand(0, 1).get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int screenHeight() {
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/** The overlay's height as laid out in its window. */
	private int height() {
		// Layout from broadcasts is pending on the main looper, so it is idled before the height
		// is read.
		idle();
		return service.fullScreenView.getHeight();
	}

	private int color() {
		return ((ColorDrawable) service.fullScreenView.getBackground()).getColor();
	}

	private void send(String action, String cmd, String colorType, String rate) {
		Intent intent = new Intent(action);
		intent.putExtra("cmd", cmd);
		intent.putExtra("colorType", colorType);
		intent.putExtra("antiRate", rate);
		app.sendBroadcast(intent);
		idle();
	}

	private boolean attached(View view) {
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		return windows.getViews().contains(view);
	}

	@Test
	public void theReceiverHandlesEachCommand() {
		// While the filter is off, the overlay is 1 pixel high. While on, it spans the screen
		// height.
		assertEquals(1, height());
		send(EyePlanConstants.UPDATE_ACTION, null, "萌红", "30");
		// A command of null changes nothing.
		assertEquals(1, height());

		send(EyePlanConstants.UPDATE_ACTION, EyePlanConstants.CMD_START_SERVICE, "萌灰", "10");
		assertEquals(screenHeight(), height());
		// The expected color comes from the controller's own formula, so only agreement with it is
		// checked.
		assertEquals(controller.calculateColor(10, "萌灰"), color());

		controller.sendPauseCommand();
		idle();
		assertEquals(1, height());
		controller.sendResumeCommand();
		idle();
		assertEquals(screenHeight(), height());

		// a rate that is no number falls back to the default strength
		controller.saveColorType("萌红");
		// Both action and cmd are the rate change, and colorType is null, so the saved color type
		// applies. The rate "x" is not a number.
		send(EyePlanConstants.CMD_CHANGE_COLOR_RATE, EyePlanConstants.CMD_CHANGE_COLOR_RATE, null, "x");
		assertEquals(controller.calculateColor(EyePlanConstants.DEFAULT_RATE_PERCENT, "萌红"), color());

		send(EyePlanConstants.UPDATE_ACTION, EyePlanConstants.CMD_STOP_SERVICE, null, null);
		assertEquals(1, height());
		// A background-color change turns a stopped filter back on as well.
		send(EyePlanConstants.CMD_CHANGE_BG_COLOR, EyePlanConstants.CMD_CHANGE_BG_COLOR, "萌蓝", "50");
		assertEquals(controller.calculateColor(50, "萌蓝"), color());
		assertEquals(screenHeight(), height());
		send(EyePlanConstants.UPDATE_ACTION, EyePlanConstants.CMD_STOP_SERVICE, null, null);
		// So does a combined color-and-rate change after a stop.
		send(EyePlanConstants.UPDATE_ACTION, EyePlanConstants.CMD_CHANGE_COLOR_AND_RATE, "萌灰", "20");
		assertEquals(screenHeight(), height());
		assertEquals(controller.calculateColor(20, "萌灰"), color());
	}

	@Test
	public void oneOverlayPerServiceAndItGoesWithTheService() {
		send(EyePlanConstants.UPDATE_ACTION, EyePlanConstants.CMD_START_SERVICE, "萌蓝", "25");
		// A second start must not add a second overlay window.
		service.onStart(null, 2);
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		assertEquals(1, windows.getViews().size());
		service.onDestroy();
		assertTrue(windows.getViews().isEmpty());
		// onDestroy also drops the timer reference.
		assertNull(ReflectionHelpers.getField(service, "timer"));
	}

	/**
	 * A touch at (x, y) from the panel's top left corner, as the system hands it to the panel's
	 * window: on the screen the window sits lower and to the right.
	 */
	private void touch(View panel, int action, float x, float y) {
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) panel.getLayoutParams();
		// The panel is centred horizontally and sits lp.y from the top. For example, a 480-wide
		// screen and a 300-wide panel give left = 90.
		int left = (app.getResources().getDisplayMetrics().widthPixels - lp.width) / 2;
		long t = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(t, t, action, left + x, lp.y + y, 0);
		// The event is built in screen coordinates, then shifted so getX/getY are panel-relative
		// while the raw coordinates stay on the screen.
		event.offsetLocation(-left, -lp.y);
		panel.dispatchTouchEvent(event);
	}

	/** The reminder popup's anti-radiation guide opens the panel. */
	private View openPanel() {
		Intent alarm = new Intent(app, NotifyService.class).putExtra("notifyType", "Dialog")
				.putExtra("alarmKind", "TotalTimeAlarm").putExtra("msgTitle", "休息一下").putExtra("msgContext", "已用眼很久");
		Robolectric.buildService(NotifyService.class, alarm).create().startCommand(0, 1);
		// The reminder dialog's OK button is the anti-radiation guide that opens the panel.
		ShadowDialog.getLatestDialog().findViewById(R.id.btNotifyOk).performClick();
		idle();
		assertNotNull(service.seekBarView);
		assertTrue(attached(service.seekBarView));
		return service.seekBarView;
	}

	@Test
	public void theFloatPanelSetsTheStrengthAndClosesOutsideOrOnBack() {
		View panel = openPanel();
		SeekBar slider = (SeekBar) panel.findViewById(R.id.skRate);
		// On first opening, the slider starts at 0.
		assertEquals(0, slider.getProgress());
		slider.setProgress(30);
		idle();
		assertEquals(screenHeight(), height());
		assertEquals(controller.calculateColor(30, EyePlanConstants.DEFAULT_COLOR_NAME), color());
		// The strength is saved as a string, which the reopened panel reads back.
		assertEquals("30", controller.loadAntiRate());

		// A touch inside the panel keeps it. One outside, below and to the left, closes it.
		touch(panel, MotionEvent.ACTION_DOWN, 2, 2);
		assertTrue(attached(panel));
		touch(panel, MotionEvent.ACTION_OUTSIDE, -5, panel.getHeight() + 5);
		assertFalse(attached(panel));

		panel = openPanel();
		assertEquals(30, ((SeekBar) panel.findViewById(R.id.skRate)).getProgress());
		panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(attached(panel));
	}

	@Test
	public void theFilterPausesWhileThePackageInstallerIsInFront() {
		send(EyePlanConstants.UPDATE_ACTION, EyePlanConstants.CMD_START_SERVICE, "萌蓝", "25");
		// The filter is recorded as on, so the watch task turns it back on once the installer
		// leaves.
		controller.saveOnState();
		PackageInstallerWatchTask task = new PackageInstallerWatchTask(service);
		// With no installer in front, a run leaves the filter on.
		task.run();
		assertEquals(screenHeight(), height());

		ActivityManager.RunningTaskInfo installer = new ActivityManager.RunningTaskInfo();
		// A package-installer task on top pauses the filter.
		installer.topActivity = new ComponentName("com.android.packageinstaller", "InstallAppProgress");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(installer));
		task.run();
		idle();
		assertEquals(1, height());

		// Any other activity in front resumes the filter, because the saved state is on.
		installer.topActivity = new ComponentName(app, "com.tencent.eyeplan.activity.MainActivity");
		task.run();
		idle();
		assertEquals(screenHeight(), height());
	}
}
