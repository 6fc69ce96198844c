package com.tencent.eyeplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.bugly.sdk.BuglyFeedback;
import com.tencent.eyeplan.d.ProtectionMode;
import com.tencent.eyeplan.lock.ActivityLauncher;
import com.tencent.eyeplan.lock.LockState;
import com.tencent.eyeplan.util.BoolPrefs;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.view.AntiRadiationView;
import com.tencent.eyeplan.view.GameViewRef;
import com.tencent.eyeplan.view.PasswordSettingView;
import com.tencent.eyeplan.view.ScreenMonitorView;
import com.tencent.eyeplan.view.ViewChildProtection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen: its four cards and their tabs, the "more" popup and the health-report entrance.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Four parallel arrays indexed by tab position: 0 to 3, in the pager's order.
	 */
	private static final int[] TEXTS = { R.id.tvFatigureRemind, R.id.tvAntiRadiation, R.id.tvChildProtection, R.id.tvEyeTest };
	private static final int[] ICONS = { R.id.ivFatigureRemind, R.id.ivAntiRadiation, R.id.ivChildProtection, R.id.ivEyeTest };
	private static final int[] NORMAL = { R.drawable.icon_care, R.drawable.icon_radiation, R.drawable.icon_protect, R.drawable.icon_eye };
	private static final int[] PRESSED = { R.drawable.icon_care_press, R.drawable.icon_radiation_pressed, R.drawable.icon_protect_press,
			R.drawable.icon_eye_press };
	private static final Class[] CARDS = { ScreenMonitorView.class, AntiRadiationView.class, ViewChildProtection.class, GameViewRef.class };

	private static void assertTab(MainActivity main, int tab, Class card) {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tab, main.viewPager.getCurrentItem());
		for (int i = 0; i < 4; i++) {
			// The selected tab's text colour against all the others', compared as exact ARGB.
			assertEquals(i == tab ? 0xFF2E8B57 : 0xFFA8A8A8, ((TextView) main.findViewById(TEXTS[i])).getCurrentTextColor());
			ImageView icon = (ImageView) main.findViewById(ICONS[i]);
			assertEquals(i == tab ? PRESSED[i] : NORMAL[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		boolean shown = false;
		// The pager may keep neighbouring pages as children, so every child is searched for the
		// card's class.
		for (int i = 0; i < main.viewPager.getChildCount(); i++) {
			shown |= card.isInstance(main.viewPager.getChildAt(i));
		}
		assertTrue(card.getSimpleName(), shown);
	}

	@Test
	public void eachTabTextAndIconSelectsItsCard() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(4, main.viewPager.getAdapter().getCount());
		assertTab(main, 0, CARDS[0]);
		// every text and every icon once, each moving to another card
		int[] order = { 3, 0, 1, 2, 0, 3, 2, 1 };
		for (int i = 0; i < order.length; i++) {
			int tab = order[i];
			main.findViewById(i % 2 == 0 ? TEXTS[tab] : ICONS[tab]).performClick();
			assertTab(main, tab, CARDS[tab]);
		}
	}

	@Test
	public void launchWithATabIndexSelectsThatTabOnce() {
		ActivityLauncher launcher = new ActivityLauncher();
		// The feature extra JumpToMainTabIndex with EYE_TEST selects tab 3, and the launching flag
		// must be clear once the screen is up.
		launcher.launchActivityWithFeature(RuntimeEnvironment.getApplication(), MainActivity.class.getName(), "JumpToMainTabIndex",
				ProtectionMode.EYE_TEST);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		assertTab(controller.get(), 3, GameViewRef.class);
		assertFalse(LockState.isActivityLaunching);
		// the user's later choice stays when the screen comes back
		controller.get().findViewById(R.id.tvAntiRadiation).performClick();
		// Resuming must not reapply the intent's tab.
		controller.pause().resume();
		assertTab(controller.get(), 1, AntiRadiationView.class);
	}

	@Test
	public void aPasswordSetMeanwhileBringsThePasswordCard() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		controller.pause();
		// Changed while paused, so the password card shows only if resume rereads this preference.
		new PreferenceUtil().putString(main, "EyePlanPassword", "IsFirstEnterChildProtection", "true", 0);
		controller.resume();
		main.findViewById(R.id.tvChildProtection).performClick();
		assertTab(main, 2, PasswordSettingView.class);
	}

	@Test
	public void moreOpensThePopupWhoseRowsDoTheirJobs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btMore).performClick();
		assertTrue(main.popupWindow.isShowing());
		ListView list = (ListView) main.popupWindow.getContentView().findViewById(R.id.title_list);
		ListAdapter rows = list.getAdapter();
		String[] titles = { "我的档案", "功能介绍", "一封信", "反馈建议" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) rows.getView(i, null, list)).getText().toString());
		}

		// feedback reaches Bugly; the profile row's sign-in is SignInTest's, the article row ArticlePageTest's
		int feedback = BuglyFeedback.getInstance().shown;
		list.performItemClick(null, 3, 3);
		assertEquals(feedback + 1, BuglyFeedback.getInstance().shown);
		assertFalse(main.popupWindow.isShowing());
		list.performItemClick(null, 2, 2);
		assertEquals(OneLetter.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void healthEntranceOpensTheMonthReport() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Set to true first so the click can be seen clearing it. The default of true means the
		// false must have been stored.
		BoolPrefs.putBoolean(main, "neverEnterReport", true);
		main.findViewById(R.id.btHealthReportEntrance).performClick();
		assertEquals(HealthHistoryReportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(BoolPrefs.getBoolean(main, "neverEnterReport", true));
	}
}
