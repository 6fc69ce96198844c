package com.tencent.eyeplan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SeekBar;

import com.huyan.share.R;
import com.tencent.eyeplan.activity.MainActivity;
import com.tencent.eyeplan.service.AntiRadiationService;
import com.tencent.eyeplan.util.AntiRadiationController;
import com.tencent.eyeplan.util.EyePlanConstants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The filter card on the main screen: colour, strength and the night schedule, down to the
 * overlay window that the service holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiRadiationViewTest {
	private Application app;
	private AntiRadiationController controller;
	private ServiceController<AntiRadiationService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// These constants are static and outlive a test, so each test resets them before the main
		// screen reads them.
		EyePlanConstants.isAntiRadiationServiceRunning = false;
		EyePlanConstants.isAntiRateChanged = false;
		EyePlanConstants.themeColor = null;
		controller = AntiRadiationController.getInstance(app);
		// Each test starts with the filter switched off.
		new AntiRadiationController(app).setRunning(false);
	}

	/** Starts the main screen, runs the services it starts and shows the filter card. */
	private MainActivity showCard(ActivityController<MainActivity> main) {
		MainActivity activity = main.setup().get();
		Intent started;
		// Robolectric only records started services. Run each start of AntiRadiationService here
		// and skip other services.
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (!started.getComponent().getClassName().equals(AntiRadiationService.class.getName())) {
				continue;
			}
			// The service is created once, so later starts reach the instance that already holds
			// the overlay.
			if (service == null) {
				service = Robolectric.buildService(AntiRadiationService.class, started).create();
			}
			service.withIntent(started).startCommand(0, 1);
		}
		activity.findViewById(R.id.tvAntiRadiation).performClick();
		idle();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tint windows: full-screen, untouchable system windows. */
	private List<View> overlays() {
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		List<View> found = new ArrayList<View>();
		for (View view : windows.getViews()) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
			// 2010 is WindowManager.LayoutParams.TYPE_SYSTEM_ERROR; the flag check leaves out
			// other system windows.
			if (lp.type == 2010 && (lp.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
				found.add(view);
			}
		}
		return found;
	}

	private View overlay() {
		List<View> found = overlays();
		// Exactly one tint window: a second would mean the service added a window instead of
		// reusing its own.
		assertEquals(1, found.size());
		return found.get(0);
	}

	/** The overlay's height as laid out in its window. */
	private static int height(View overlay) {
		// Idle first so a pending relayout from the last change is applied before the height is
		// read.
		idle();
		return overlay.getHeight();
	}

	private int full() {
		return app.getResources().getDisplayMetrics().heightPixels;
	}

	private static int color(View overlay) {
		return ((ColorDrawable) overlay.getBackground()).getColor();
	}

	private void tapColor(MainActivity activity, int position) {
		GridView grid = (GridView) activity.findViewById(R.id.gvPic);
		grid.performItemClick(grid.getChildAt(position), position, position);
		idle();
	}

	@Test
	public void tappingAColourShowsTheFilterAndTheSliderRecoloursIt() {
		MainActivity activity = showCard(Robolectric.buildActivity(MainActivity.class));
		SeekBar slider = (SeekBar) activity.findViewById(R.id.skRate);
		assertFalse(slider.isEnabled());
		// Off is a window kept at one pixel high, not a removed window; on is the full display
		// height.
		assertEquals(1, height(overlay()));

		tapColor(activity, 2);
		assertEquals(full(), height(overlay()));
		// The default strength is stored as a string, hence the parse.
		assertEquals(controller.calculateColor(Integer.parseInt(EyePlanConstants.DEFAULT_ANTI_RATE), "萌红"), color(overlay()));
		assertTrue(slider.isEnabled());
		assertEquals(Integer.parseInt(EyePlanConstants.DEFAULT_ANTI_RATE), slider.getProgress());
		assertTrue(controller.isOn());
		assertEquals("萌红", controller.loadColorType());
		GridView grid = (GridView) activity.findViewById(R.id.gvPic);
		// The lit colour's icon sits in the adapter item's map under "itemImage".
		assertEquals(R.drawable.red_on, ((java.util.Map) grid.getAdapter().getItem(2)).get("itemImage"));

		slider.setProgress(40);
		idle();
		assertEquals(controller.calculateColor(40, "萌红"), color(overlay()));
		// The strength is saved as a string.
		assertEquals("40", controller.loadAntiRate());

		activity.findViewById(R.id.textView1).performClick();
		Intent help = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.eyeplan.activity.WebViewWithShareWx", help.getComponent().getClassName());
		assertEquals("http://articles.example/anti-radiation-intro", help.getStringExtra("URL"));
	}

	@Test
	public void restartingTheMainScreenKeepsOneOverlayThatCanBeTurnedOff() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class);
		tapColor(showCard(first), 0);
		// The first screen is destroyed while the service keeps running, so the second screen must
		// find the existing overlay.
		first.pause().stop().destroy();
		MainActivity second = showCard(Robolectric.buildActivity(MainActivity.class));
		assertEquals(full(), height(overlay()));

		// a tap on the lit colour turns the filter off
		tapColor(second, 0);
		assertEquals(1, height(overlay()));
		assertFalse(controller.isOn());
		assertFalse(((SeekBar) second.findViewById(R.id.skRate)).isEnabled());
		// and no colour is lit
		GridView grid = (GridView) second.findViewById(R.id.gvPic);
		// Position 0's plain icon, so the tap left no colour lit.
		assertEquals(R.drawable.blue, ((java.util.Map) grid.getAdapter().getItem(0)).get("itemImage"));
	}

	private List<ShadowAlarmManager.ScheduledAlarm> nightAlarms() {
		List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Only the two filter alarms count; any other alarm of the app is ignored by its
			// action.
			String action = shadowOf(alarm.operation).getSavedIntent().getAction();
			if (EyePlanConstants.ALARM_START_ANTIRATE.equals(action) || EyePlanConstants.ALARM_STOP_ANTIRATE.equals(action)) {
				found.add(alarm);
			}
		}
		return found;
	}

	/** Hands the alarm's intent to the receiver it names, as the system does when it goes off. */
	private void fire(String action) throws Exception {
		for (ShadowAlarmManager.ScheduledAlarm alarm : nightAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (action.equals(intent.getAction())) {
				// The receiver is built by class name with its no-argument constructor, so it must
				// keep one.
				Object receiver = Class.forName(intent.getComponent().getClassName()).newInstance();
				((BroadcastReceiver) receiver).onReceive(app, intent);
			}
		}
		idle();
	}

	@Test
	public void theNightScheduleTurnsTheFilterOnAndOff() throws Exception {
		MainActivity activity = showCard(Robolectric.buildActivity(MainActivity.class));
		activity.findViewById(R.id.tv_autoAnti).performClick();
		idle();
		List<ShadowAlarmManager.ScheduledAlarm> alarms = nightAlarms();
		assertEquals(2, alarms.size());
		// The schedule repeats once a day.
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).interval);

		fire(EyePlanConstants.ALARM_START_ANTIRATE);
		assertEquals(full(), height(overlay()));
		// The schedule lights the filter as 萌蓝 at the default strength when no colour was picked.
		assertEquals(controller.calculateColor(Integer.parseInt(EyePlanConstants.DEFAULT_ANTI_RATE), "萌蓝"), color(overlay()));
		fire(EyePlanConstants.ALARM_STOP_ANTIRATE);
		assertEquals(1, height(overlay()));

		// switching the schedule off stops the filter it started
		fire(EyePlanConstants.ALARM_START_ANTIRATE);
		assertEquals(full(), height(overlay()));
		activity.findViewById(R.id.iv_autoAnti).performClick();
		idle();
		assertEquals(1, height(overlay()));
		// Turning the schedule off also clears the running state.
		assertFalse(controller.isRunning());
	}
}
