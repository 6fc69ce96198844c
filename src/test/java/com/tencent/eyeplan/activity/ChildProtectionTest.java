package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.receiver.AdminReceiver;
import com.tencent.eyeplan.view.PasswordSettingView;
import com.tencent.eyeplan.view.ViewChildProtection;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The child-protection jobs as the app joins them: the two cards of the main screen,
 * PasswordSetting, PasswordRetrive, ChildProtection, PasswordForget and PasswordModifyNew.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildProtectionTest {
	/**
	 * Indexed by digit, so KEYS[c - '0'] is the key for c. type accepts only '0' to '9'; any other
	 * character indexes out of range.
	 */
	static final int[] KEYS = {R.id.btNum0, R.id.btNum1, R.id.btNum2, R.id.btNum3, R.id.btNum4,
			R.id.btNum5, R.id.btNum6, R.id.btNum7, R.id.btNum8, R.id.btNum9};

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Returns null when the key was never stored.
	 */
	static String pref(String file, String key) {
		return app().getSharedPreferences(file, 0).getString(key, null);
	}

	static void put(String file, String key, String value) {
		// commit writes before returning, so a screen built next reads the value.
		app().getSharedPreferences(file, 0).edit().putString(key, value).commit();
	}

	static void type(View root, String digits) {
		for (char c : digits.toCharArray()) {
			root.findViewById(KEYS[c - '0']).performClick();
		}
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Idles after setup so that work posted while the screen was created has run.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The card MainActivity builds: inflated, given the activity, then refreshed as onResume does. */
	static View card(int layout) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		View card = LayoutInflater.from(host).inflate(layout, null);
		host.setContentView(card);
		if (card instanceof ViewChildProtection) {
			((ViewChildProtection) card).setContext(host);
			((ViewChildProtection) card).initView();
		} else {
			((PasswordSettingView) card).setContext(host);
			((PasswordSettingView) card).resetKeyImages();
		}
		return card;
	}

	/** The texts of the dialog on top, and a click on its button named button (if not null). */
	static String dialog(String button) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		StringBuilder all = new StringBuilder();
		View found = collect(d.getWindow().getDecorView(), all, button);
		if (button != null) {
			found.performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return all.toString();
	}

	/**
	 * Buttons are TextViews, so their labels are collected and can be matched too.
	 */
	private static View collect(View v, StringBuilder all, String button) {
		View found = null;
		if (v instanceof TextView) {
			all.append(((TextView) v).getText()).append('|');
			if (((TextView) v).getText().toString().equals(button)) {
				found = v;
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = collect(((ViewGroup) v).getChildAt(i), all, button);
				found = found != null ? found : f;
			}
		}
		return found;
	}

	static void assertOpened(Class<?> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void firstEntryStoresTheTwiceTypedPassword() {
		View start = card(R.layout.view_child_protection_first_entrance);
		click(start, R.id.btStart);
		Intent intent = next();
		assertOpened(PasswordSetting.class, intent);
		PasswordSetting setting = open(PasswordSetting.class, intent);
		View root = setting.getWindow().getDecorView();
		assertEquals("密码设置", text(root, R.id.tvPageTitle));

		// Back and Delete with nothing typed
		click(root, R.id.btNumBack);
		click(root, R.id.btNumDel);
		type(root, "1234");
		assertEquals("请再次4位确认密码", text(root, R.id.tvPasswordHint));
		type(root, "1235");
		assertEquals("两次密码不一样，请重新设置", text(root, R.id.tvPasswordHint));
		// After a mismatch the phase is 2 and no password is stored.
		assertEquals("2", pref("EyePlanPassword", "PasswordPhase"));
		// The key ends in a space and must match the app's key exactly.
		assertNull(pref("EyePlanPassword", "ScreenLockPassword "));

		// After the mismatch both entries are asked again, so two runs of 2468 store it.
		type(root, "2468");
		type(root, "2468");
		assertEquals("3", pref("EyePlanPassword", "PasswordPhase"));
		assertEquals("2468", pref("EyePlanPassword", "ScreenLockPassword "));
		assertEquals("true", pref("EyePlanPassword", "PasswordStatus"));
		assertEquals("true", pref("EyePlanPassword", "IsFirstEnterChildProtection"));
		assertOpened(PasswordRetrive.class, next());
	}

	@Test
	public void securityAnswerIsSavedAndOpensTheSettings() {
		PasswordRetrive retrive = open(PasswordRetrive.class, new Intent());
		View root = retrive.getWindow().getDecorView();
		((Spinner) root.findViewById(R.id.spinnerPasswordQestion)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();

		click(root, R.id.btPasswordAnswerDone);
		// An empty answer gives a toast, stores nothing, starts no screen and keeps the page open.
		assertEquals("答案不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(pref("EyePlanPassword", "Answer"));
		assertNull(next());
		assertFalse(retrive.isFinishing());

		((EditText) root.findViewById(R.id.etPasswordAnswer)).setText("小明");
		click(root, R.id.btPasswordAnswerDone);
		assertEquals(retrive.securityQuestions[2], pref("EyePlanPassword", "Question"));
		assertEquals("小明", pref("EyePlanPassword", "Answer"));
		assertOpened(ChildProtection.class, next());
		assertTrue(retrive.isFinishing());
	}

	@Test
	public void customQuestionMustNotBeEmpty() {
		PasswordRetrive retrive = open(PasswordRetrive.class, new Intent());
		View root = retrive.getWindow().getDecorView();
		click(root, R.id.cbCustomQue);
		assertEquals(View.VISIBLE, root.findViewById(R.id.etCustomQue).getVisibility());
		((EditText) root.findViewById(R.id.etPasswordAnswer)).setText("红色");
		click(root, R.id.btPasswordAnswerDone);
		assertEquals("自定义问题不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		((EditText) root.findViewById(R.id.etCustomQue)).setText("最喜欢的颜色？");
		// Back is refused with a toast. The custom question typed before it is still saved by the
		// later click.
		retrive.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("请点击确定按钮", ShadowToast.getTextOfLatestToast());
		click(root, R.id.btPasswordAnswerDone);
		assertEquals("最喜欢的颜色？", pref("EyePlanPassword", "Question"));
		assertOpened(ChildProtection.class, next());
	}

	@Test
	public void cardOpensTheSettingsOnlyWithTheRightPassword() {
		put("EyePlanPassword", "ScreenLockPassword ", "4321");
		put("EyePlanPassword", "Answer", "小明");
		put("EyePlanPassword", "PasswordPhase", "3");
		View card = card(R.layout.password_setting_ref);
		// With PasswordPhase 3 the card asks to verify, not to set.
		assertEquals("请验证4位密码", text(card, R.id.tvPasswordHintForView));

		type(card, "1111");
		assertEquals("密码验证错误", text(card, R.id.tvPasswordHintForView));
		assertNull(next());
		// A wrong four digits clears the input, so one digit shows a single "* ".
		type(card, "4");
		assertEquals("* ", text(card, R.id.tvPasswordHintForView));
		type(card, "321");
		assertOpened(ChildProtection.class, next());
		// Verifying leaves the stored password as it was.
		assertEquals("4321", pref("EyePlanPassword", "ScreenLockPassword "));
	}

	@Test
	public void settingsRowsOpenTheirScreensAndSwitchesShowTheirState() {
		// Location is preset on, so its switch starts checked.
		put("EyePlanLocation", "IsLocationGot", "true");
		ChildProtection settings = open(ChildProtection.class, new Intent());
		ListView list = (ListView) settings.findViewById(R.id.lv);
		// Rows 0 and 1 open screens. Row 2 is location and row 3 is uninstall protection, and only
		// those two show a switch.
		assertEquals(4, list.getAdapter().getCount());
		View location = list.getAdapter().getView(2, null, list);
		View uninstall = list.getAdapter().getView(3, null, list);
		assertEquals("定位防走丢", text(location, R.id.tvTitle));
		assertTrue(((CheckBox) location.findViewById(R.id.cbSwitch)).isChecked());
		assertFalse(((CheckBox) uninstall.findViewById(R.id.cbSwitch)).isChecked());
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.cbSwitch).getVisibility());

		list.performItemClick(null, 0, 0);
		Intent intent = next();
		assertOpened(PasswordSetting.class, intent);
		assertEquals("密码修改", intent.getStringExtra("PAGE_TITLE"));
		list.performItemClick(null, 1, 1);
		assertOpened(ProtectionTimeScope.class, next());

		// location off, then on again through the WeChat sign-in dialog
		click(location, R.id.cbSwitch);
		assertEquals("false", pref("EyePlanLocation", "IsLocationGot"));
		click(location, R.id.cbSwitch);
		// Index of the request the sign-in will send, since earlier tests' requests stay in the
		// static list.
		int sent = WXAPIFactory.sentRequests.size();
		assertTrue(dialog("确定").contains("关联微信账号可用于儿童定位及索取手机丢失位置"));
		assertTrue(WXAPIFactory.sentRequests.get(sent) instanceof SendAuth.Req);

		// uninstall protection on: the system's device-admin request
		click(uninstall, R.id.cbSwitch);
		assertEquals("android.app.action.ADD_DEVICE_ADMIN", shadowOf(settings).getNextStartedActivityForResult().intent.getAction());
		assertTrue(settings.awaitingAdminResult);
	}

	@Test
	public void oldUninstallScreenTellsTheAdminStateAfterTheConsentScreen() {
		ProtectSetting screen = open(ProtectSetting.class, new Intent());
		screen.setPWDialog(screen);
		screen.passwordEdit.setText("2468");
		new ProtectSettingEnableDialogListener(screen).onClick(null, 0);
		Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
		// No toast is shown before the consent screen answers.
		assertNull(ShadowToast.getTextOfLatestToast());
		DevicePolicyManager dpm = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
		// The admin is made active before the result arrives, so the screen reports success.
		shadowOf(dpm).setActiveAdmin(new ComponentName(app(), AdminReceiver.class));
		shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
		assertEquals("开启防卸载成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgottenPasswordIsReplacedAfterTheRightAnswer() {
		put("EyePlanPassword", "ScreenLockPassword ", "4321");
		put("EyePlanPassword", "Question", "您的外号是什么？");
		put("EyePlanPassword", "Answer", "小明");
		put("EyePlanPassword", "PasswordPhase", "3");
		View card = card(R.layout.password_setting_ref);
		click(card, R.id.forgetPassword);
		Intent intent = next();
		assertOpened(PasswordForget.class, intent);
		// Records where the change was asked from, under the key and value as the app spells them.
		assertEquals("ChildProectionHome", pref("EyePlanPassword", "PasswordModifyReasonKey"));

		PasswordForget forget = open(PasswordForget.class, intent);
		View root = forget.getWindow().getDecorView();
		assertEquals("您的外号是什么？", text(root, R.id.tvQuestion));
		((EditText) root.findViewById(R.id.etAnswer)).setText("小红");
		click(root, R.id.btAssureAnswer);
		assertEquals("答案错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		((EditText) root.findViewById(R.id.etAnswer)).setText("小明");
		click(root, R.id.btAssureAnswer);
		intent = next();
		assertOpened(PasswordModifyNew.class, intent);

		PasswordModifyNew modify = open(PasswordModifyNew.class, intent);
		root = modify.getWindow().getDecorView();
		type(root, "5678");
		type(root, "5678");
		assertEquals("5678", pref("EyePlanPassword", "ScreenLockPassword "));
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cardDialogsDoWhatTheirButtonsSay() {
		put("EyePlanPassword", "ScreenLockPassword ", "4321");
		put("EyePlanPassword", "Answer", "小明");
		View card = card(R.layout.password_setting_ref);
		// An unset location preference reads as off.
		assertEquals("防走失关闭", text(card, R.id.locationHint));
		click(card, R.id.locationHint);
		assertTrue(dialog("我知道了").contains("密码后可开启儿童防走失定位功能"));
		put("EyePlanLocation", "IsLocationGot", "true");
		click(card, R.id.locationHint);
		assertTrue(dialog("我知道了").contains("定位防丢失功能已激活"));

		click(card, R.id.btMakeChildMobile);
		// Cancel stores nothing. Confirm stores "true" and starts LockService.
		dialog("取消");
		assertNull(pref("EyePlanPassword", "MakeChildMobile"));
		click(card, R.id.btMakeChildMobile);
		assertTrue(dialog("确定").contains("儿童保护开启后只能发短信打电话"));
		assertEquals("true", pref("EyePlanPassword", "MakeChildMobile"));
		assertEquals("com.tencent.eyeplan.service.LockService",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}
}
