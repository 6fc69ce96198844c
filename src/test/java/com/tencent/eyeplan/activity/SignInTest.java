package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.eyeplan.util.AppSession;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Test
	public void signIn() throws Exception {
		server.AppServer.start();
		Application app = RuntimeEnvironment.getApplication();
		AppSession.finish(app);
		Intent answer = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(WXLogin.class.getName(), login.getComponent().getClassName());
		Activity wxLogin = Robolectric.buildActivity(WXLogin.class, login).setup().get();
		long end = System.currentTimeMillis() + 10000;
		while (!wxLogin.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String nick = new PreferenceUtil().getString2(app, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.NICKNAME_KEY);
		System.out.println("NICK " + nick + " " + server.WxInfoService.codes);
		assertEquals(server.WxInfoService.nickname(login.getStringExtra("code")), nick);
	}
}
