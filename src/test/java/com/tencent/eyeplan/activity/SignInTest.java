package com.tencent.eyeplan.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.LockState;
import com.tencent.eyeplan.util.AppSession;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the main menu's profile row with the WeChat sign-in, its code cut and nickname decoding (job 5 is MainActivityTest's). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * JUnit builds a new instance for each test, so the application and the preference helper are
	 * fresh per test. Each test still shares the process-wide statics.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	final PreferenceUtil prefs = new PreferenceUtil();

	@After
	public void tearDown() {
		// refuseSignIn is static. Left true, it would make every later sign-in in the same process
		// refuse.
		WXAPIFactory.refuseSignIn = false;
	}

	/** WeChat's answer to a sign-in request, as the stand-in starts WXEntryActivity with it. */
	Intent answer() {
		// The answer is the next started activity in Robolectric's queue. An activity started
		// earlier and not yet taken would be returned in its place.
		AppSession.requestWxLogin(app);
		return shadowOf(app).getNextStartedActivity();
	}

	String stored(String key) {
		return prefs.getString2(app, EyePlanConstants.WX_USER_INFO_PREF_NAME, key);
	}

	/** Job 1 from the main screen's menu: sign in the first time, then straight to the profile. */
	@Test
	public void menuSignsInOnceThenOpensTheProfile() throws Exception {
		server.AppServer.start();
		LockState.isLaunchPending = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btMore).performClick();
		ListView rows = main.popupWindow.getContentView().findViewById(R.id.title_list);
		// Row 0 of the popup's list is the profile row. While signed out, tapping it starts the
		// WeChat sign-in.
		rows.performItemClick(null, 0, 0);
		Intent answer = shadowOf(app).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		Intent login = shadowOf(app).getNextStartedActivity();
		WXLogin wxLogin = Robolectric.buildActivity(WXLogin.class, login).setup().get();
		// WXLogin fetches the user info off the main thread. The loop polls for up to 10 s, idling
		// the main looper each turn so the handler's callbacks run, until the screen finishes.
		for (long end = System.currentTimeMillis() + 10000; !wxLogin.isFinishing() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String code = login.getStringExtra("code");
		// The code WXLogin was started with must be the last one the server received.
		assertEquals(code, server.WxInfoService.codes.get(server.WxInfoService.codes.size() - 1));
		// The server derives the user id as "u" plus the code, so a stored id ties back to this
		// exact sign-in.
		assertEquals("u" + code, stored(EyePlanConstants.WX_USER_ID_KEY));
		assertTrue(stored(EyePlanConstants.WX_HEAD_URL_KEY).startsWith("http://eyeplan.example/"));
		Intent opened = shadowOf(app).getNextStartedActivity();
		MyProfile profile = Robolectric.buildActivity(MyProfile.class, opened).setup().get();
		assertEquals(server.WxInfoService.nickname(code), ((TextView) profile.findViewById(R.id.tvWxUserId)).getText().toString());

		// the next time the profile opens without a sign-in
		int sent = WXAPIFactory.sentRequests.size();
		// With user info stored, the same row goes straight to MyProfile. The unchanged request
		// count proves no second sign-in was sent.
		rows.performItemClick(null, 0, 0);
		assertEquals(MyProfile.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(sent, WXAPIFactory.sentRequests.size());
	}

	@Test
	public void refusedSignInSaysSo() {
		WXAPIFactory.refuseSignIn = true;
		// Set to true first, so the assertFalse below proves the refusal cleared the flag rather
		// than merely not setting it.
		EyePlanConstants.wxLoginSucceeded = true;
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer()).setup().get();
		assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(EyePlanConstants.wxLoginSucceeded);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void codeIsCutOutOfTheAnswer() {
		Intent answer = answer();
		String url = answer.getStringExtra("_wxapi_sendauth_resp_url");
		// Set to false first, so the assertTrue below proves the answer itself set it.
		EyePlanConstants.wxLoginSucceeded = false;
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		// The code handed to WXLogin must equal the code query parameter of the answer's response
		// url.
		assertEquals(Uri.parse(url).getQueryParameter("code"), shadowOf(app).getNextStartedActivity().getStringExtra("code"));
		assertTrue(EyePlanConstants.wxLoginSucceeded);

		// an answer without its address starts nothing and only closes
		answer = answer();
		// Without the response url there is no code, so nothing may be started and the flag must
		// stay false.
		answer.removeExtra("_wxapi_sendauth_resp_url");
		EyePlanConstants.wxLoginSucceeded = false;
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(EyePlanConstants.wxLoginSucceeded);
		assertTrue(entry.isFinishing());
	}

	@Test
	public void nicknameIsDecodedBackAndTheProfileFlagReset() throws Exception {
		WXLogin wxLogin = Robolectric.buildActivity(WXLogin.class).get();
		// The flag is set true beforehand, so the handler's reset to FALSE_STRING is visible.
		prefs.putString(app, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.WX_LOGIN_FROM_MY_PROFILE_KEY, EyePlanConstants.TRUE_STRING);
		// the server relays the UTF-8 bytes of the name read as ISO-8859-1
		String relayed = new String("小明".getBytes("UTF-8"), "ISO-8859-1");
		JSONObject user = new JSONObject().put("nickname", relayed).put("openid", "o1").put("unionid", "u1").put("headimgurl", "http://eyeplan.example/h");
		new WxUserInfoHandler(wxLogin).onSuccess(200, null, user);
		assertEquals("小明", stored(EyePlanConstants.NICKNAME_KEY));
		assertEquals(EyePlanConstants.FALSE_STRING, stored(EyePlanConstants.WX_LOGIN_FROM_MY_PROFILE_KEY));
		assertTrue(wxLogin.isFinishing());

		// an answer short of a field stores nothing and closes the screen
		WXLogin other = Robolectric.buildActivity(WXLogin.class).get();
		// This answer lacks unionid and headimgurl. The nickname stored above must survive,
		// showing nothing of this answer was written.
		new WxUserInfoHandler(other).onSuccess(200, null, new JSONObject().put("nickname", "x").put("openid", "o2"));
		assertEquals("小明", stored(EyePlanConstants.NICKNAME_KEY));
		assertTrue(other.isFinishing());
	}
}
