package com.tencent.eyeplan.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.accessibility.AccessibilityEvent;

import com.huyan.share.R;
import com.tencent.eyeplan.util.EyePlanConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifyMonitorServiceTest {
	// the process-wide state the service and its sound listener keep
	@Before
	public void freshProcess() {
		// Both singletons live in static fields. They are cleared so each test builds its own
		// listener and helpers, as a new process would.
		ReflectionHelpers.setStaticField(HongbaoSoundListener.class, "instance", null);
		ReflectionHelpers.setStaticField(NotifyMonitorService.class, "helpers", null);
		// monitor is static too, and would otherwise point at a previous test's service.
		HongbaoSoundListener.monitor = null;
	}

	static AccessibilityEvent event(String pkg, String text) {
		// Only the package and the text are set, so matching may rest on nothing else.
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName(pkg);
		event.getText().add(text);
		return event;
	}

	@Test
	public void redPacketNotificationRingsAndCounts() {
		NotifyMonitorService service = Robolectric.setupService(NotifyMonitorService.class);
		service.onServiceConnected();
		HongbaoSoundListener sound = HongbaoSoundListener.getInstance(service);

		service.onAccessibilityEvent(event("com.tencent.mm", "张三: 今天吃什么"));
		// An ordinary message neither rings nor creates the count. The preference stays absent
		// (null), not "0".
		assertFalse(shadowOf(sound.soundPool).wasResourcePlayed(R.raw.hongbao));
		assertNull(count(service));

		service.onAccessibilityEvent(event("com.tencent.mm", "张三: [微信红包]恭喜发财"));
		assertTrue(shadowOf(sound.soundPool).wasResourcePlayed(R.raw.hongbao));
		// The count is stored as a string and grows by one per red packet.
		assertEquals("1", count(service));
		// QQ packets add to the same counter as WeChat's.
		service.onAccessibilityEvent(event("com.tencent.mobileqq", "李四: [QQ红包]大吉大利"));
		assertEquals("2", count(service));
	}

	private static String count(NotifyMonitorService service) {
		return service.getSharedPreferences(EyePlanConstants.WX_USER_INFO_PREF_NAME, 0)
				.getString(EyePlanConstants.HONGBAO_REMIND_TIMES_KEY, null);
	}

	@Test
	public void helperMatchesOnlyTheMarkersAfterASender() {
		final List<String> heard = new ArrayList<String>();
		HongbaoMessageHelper helper = new HongbaoMessageHelper();
		helper.addListener(new HongbaoListener() {
			public void onHongbao(String from, String msg) {
				heard.add(from + "|" + msg);
			}
		});
		helper.handleEvent(event("com.tencent.mm", "张三: [微信红包]恭喜发财"));
		helper.handleEvent(event("com.tencent.mobileqq", "李四:[QQ红包]"));
		// The sender is the text before the colon. The message is what follows the marker, with
		// the space after the colon ignored. An empty tail gives an empty message.
		assertEquals("[张三|恭喜发财, 李四|]", heard.toString());

		// None of these match: there is no sender, the marker is not right after the sender, the
		// marker belongs to the other app, the marker has a space, or the package is unknown.
		helper.handleEvent(event("com.tencent.mm", "[微信红包]恭喜发财"));
		helper.handleEvent(event("com.tencent.mm", "张三: 我发了[微信红包]"));
		helper.handleEvent(event("com.tencent.mm", "张三: [QQ红包]恭喜发财"));
		helper.handleEvent(event("com.tencent.mobileqq", "李四: [微信红包]"));
		helper.handleEvent(event("com.tencent.mm", "张三: [微信 红包]恭喜发财"));
		helper.handleEvent(event("com.example.chat", "张三: [微信红包]恭喜发财"));
		assertEquals(2, heard.size());
	}
}
