package com.tencent.eyeplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.hongbao.HongbaoSoundListener;
import com.tencent.eyeplan.hongbao.NotifyMonitorService;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.view.GameViewRefTest;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HongbaoInfoTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void threeReminded() {
		// The listener singleton and the service flag are static, so they are reset here.
		// Otherwise state from an earlier test would carry over.
		ReflectionHelpers.setStaticField(HongbaoSoundListener.class, "instance", null);
		EyePlanConstants.isHongbaoServiceRunning = false;
		// The remind count is stored as a string and shown as "3次".
		app.getSharedPreferences(EyePlanConstants.WX_USER_INFO_PREF_NAME, 0).edit()
				.putString(EyePlanConstants.HONGBAO_REMIND_TIMES_KEY, "3").commit();
	}

	private Intent nextStarted() {
		// The application's shadow records starts from any context, including the card view, which
		// is not an activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	// wheel item 1 on the main screen's eye-test card
	private ActivityController<HongbaoInfo> openFromWheel() {
		GameViewRefTest.card().onItemSelected(1);
		return Robolectric.buildActivity(HongbaoInfo.class, nextStarted()).setup();
	}

	@Test
	public void offStateSendsToSettingsAndOnStateShowsTheCount() throws Exception {
		ActivityController<HongbaoInfo> controller = openFromWheel();
		HongbaoInfo info = controller.get();
		assertEquals(View.VISIBLE, info.findViewById(R.id.llHbOff).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.llHbOn).getVisibility());

		info.findViewById(R.id.btOpenHB1).performClick();
		FuzhuGuide guide = Robolectric.buildActivity(FuzhuGuide.class, nextStarted()).setup().get(); // over the settings
		guide.findViewById(R.id.btGuideClose).performClick();
		assertTrue(guide.isFinishing());
		// After the guide has finished, the accessibility settings must also have been started.
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());

		// NotifyMonitorService is marked enabled in the accessibility manager. The pause/resume
		// then shows that the screen checks this on resume, not only at creation.
		AccessibilityServiceInfo on = new AccessibilityServiceInfo();
		on.setComponentName(new ComponentName(app, NotifyMonitorService.class));
		shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
				.setEnabledAccessibilityServiceList(Collections.singletonList(on));
		// The count shown comes from the preference set in threeReminded.
		controller.pause().resume();
		assertEquals(View.VISIBLE, info.findViewById(R.id.llHbOn).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.llHbOff).getVisibility());
		assertEquals("3次", ((TextView) info.findViewById(R.id.tvHbTimes)).getText().toString());
	}

	private static ListView menu(HongbaoInfo info) {
		// Each call reopens the popup. Its rows live in the popup's content view, not in the
		// activity.
		info.findViewById(R.id.btMoreHB1).performClick();
		assertTrue(info.popupMenu.isShowing());
		return (ListView) info.popupMenu.getContentView().findViewById(R.id.title_list);
	}

	@Test
	public void menuOpensTheGuideAndSetsTheSound() {
		HongbaoInfo info = Robolectric.buildActivity(HongbaoInfo.class).setup().get();
		ListView rows = menu(info);
		assertEquals(2, rows.getAdapter().getCount());
		// Row 0 opens the strategy web page with its title passed as PAGE_TITLE.
		rows.performItemClick(null, 0, 0);
		Intent guide = nextStarted();
		assertEquals("com.tencent.eyeplan.activity.WebViewWithShareWx", guide.getComponent().getClassName());
		assertEquals("红包攻略", guide.getStringExtra("PAGE_TITLE"));

		// A custom sound is stored first so that resetting it to "" can be seen.
		app.getSharedPreferences(EyePlanConstants.HONGBAO_KEY, 0).edit()
				.putString(EyePlanConstants.HONGBAO_SOUND_KEY, "/sdcard/EyePlan/wav/hongbao.wav").commit();
		menu(info).performItemClick(null, 1, 1);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog's button posts before the preference is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", app.getSharedPreferences(EyePlanConstants.HONGBAO_KEY, 0)
				.getString(EyePlanConstants.HONGBAO_SOUND_KEY, null));
		assertEquals("设置成功: 恢复初始提醒音.", ShadowToast.getTextOfLatestToast());

		menu(info).performItemClick(null, 1, 1);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With the stored sound now "", the same row and button open VoiceActivity instead.
		assertEquals("com.tencent.eyeplan.activity.VoiceActivity", nextStarted().getComponent().getClassName());
	}

	@Test
	public void shareSendsTheCountOnlyWhenSignedIn() {
		// Set before setup so the screen opens in its on state, where btShareHB2 is.
		EyePlanConstants.isHongbaoServiceRunning = true;
		HongbaoInfo info = Robolectric.buildActivity(HongbaoInfo.class).setup().get();
		info.findViewById(R.id.btShareHB2).performClick();
		assertEquals("先登录微信再分享", ShadowToast.getTextOfLatestToast());
		// Signed out: a toast and an auth request, with the remind count left as it was.
		assertTrue(WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1) instanceof SendAuth.Req);
		assertEquals("3", app.getSharedPreferences(EyePlanConstants.WX_USER_INFO_PREF_NAME, 0)
				.getString(EyePlanConstants.HONGBAO_REMIND_TIMES_KEY, null));

		// A stored nickname counts as signed in. The next click shares hb=3 and finishes the
		// screen.
		app.getSharedPreferences(EyePlanConstants.WX_USER_INFO_PREF_NAME, 0).edit()
				.putString(EyePlanConstants.NICKNAME_KEY, "小明").commit();
		info.findViewById(R.id.btShareHB2).performClick();
		// Requests from earlier tests may remain here, so only the last one is checked.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
		assertEquals("http://app.example/sharepage/sharehb.html?hb=3", req.message.mediaObject.webpageUrl);
		assertEquals("红包收获报告", req.message.description);
		assertTrue(info.isFinishing());
	}
}
