package com.tencent.eyeplan.activity;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.lock.LockState;
import com.tencent.eyeplan.util.AntiRadiationController;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: MyProfile shows each status as the other screens store it, the nickname and the head image. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
	final Application app = RuntimeEnvironment.getApplication();
	final PreferenceUtil prefs = new PreferenceUtil();

	String text(MyProfile profile, int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}

	@Test
	public void profileShowsStoredStatusAndHeadImage() throws Exception {
		// The head image is fetched from this local server.
		server.AppServer.start();
		prefs.putString(app, "EyePlanPassword", "PasswordStatus", "ON", 0);
		prefs.putString(app, "EyePlanLocation", "IsLocationGot", "true", 0);
		// The radiation state is stored through its controller, not as a plain preference.
		AntiRadiationController.getInstance(app).saveOnState();
		prefs.putString(app, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.HONGBAO_REMIND_TIMES_KEY, "3", 0);
		prefs.putString(app, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.NICKNAME_KEY, "小明", 0);
		prefs.putString(app, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.WX_HEAD_URL_KEY,
				"http://eyeplan.example" + server.WxInfoService.PATH + "/head?code=c0de", 0);

		MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
		assertEquals("已设置", text(profile, R.id.tvChildSwitchValue));
		assertEquals("已开启", text(profile, R.id.tvLocationValue));
		assertEquals("已开启", text(profile, R.id.tvRadiationSwitchValue));
		assertEquals("3次", text(profile, R.id.tvHongbaoValue));
		assertEquals("小明", text(profile, R.id.tvWxUserId));
		ImageView logo = profile.findViewById(R.id.ivWxUserLogo);
		// The head image arrives off the main thread. This polls for up to 10 s, idling the looper
		// so that the posted result is applied.
		for (long end = System.currentTimeMillis() + 10000; logo.getDrawable() == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap head = ((BitmapDrawable) logo.getDrawable()).getBitmap();
		assertEquals(64, head.getWidth());

		profile.findViewById(R.id.lv_eyeTestReport).performClick();
		assertEquals(HealthReportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Set to true first so logging out can be seen clearing it.
		LockState.isLaunchPending = true;
		profile.findViewById(R.id.lv_logout).performClick();
		assertTrue(profile.isFinishing());
		assertFalse(LockState.isLaunchPending);
	}

	@Test
	public void profileShowsWhatIsNotSet() {
		// Only location is stored, and as "false". The other statuses, left unset, show their
		// defaults.
		prefs.putString(app, "EyePlanLocation", "IsLocationGot", "false", 0);
		MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
		assertEquals("未设置", text(profile, R.id.tvChildSwitchValue));
		assertEquals("未开启", text(profile, R.id.tvLocationValue));
		assertEquals("未开启", text(profile, R.id.tvRadiationSwitchValue));
		assertEquals("0次", text(profile, R.id.tvHongbaoValue));
	}
}
