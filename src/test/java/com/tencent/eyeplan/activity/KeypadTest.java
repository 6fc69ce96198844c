package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.view.View;

import com.huyan.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.tencent.eyeplan.activity.ChildProtectionTest.assertOpened;
import static com.tencent.eyeplan.activity.ChildProtectionTest.card;
import static com.tencent.eyeplan.activity.ChildProtectionTest.click;
import static com.tencent.eyeplan.activity.ChildProtectionTest.next;
import static com.tencent.eyeplan.activity.ChildProtectionTest.open;
import static com.tencent.eyeplan.activity.ChildProtectionTest.pref;
import static com.tencent.eyeplan.activity.ChildProtectionTest.put;
import static com.tencent.eyeplan.activity.ChildProtectionTest.text;
import static com.tencent.eyeplan.activity.ChildProtectionTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The keypad rules the password screens share: the masked entry, Back and Delete, and the
 * two-entry comparison with the PasswordPhase it leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {

	/**
	 * The phase is stored as a string. "1" after a finished set on the screen, "2" after a
	 * mismatch on the card, "3" once confirmed.
	 */
	static String phase() {
		return pref("EyePlanPassword", "PasswordPhase");
	}

	@Test
	public void backAndDeleteEditTheEntryAndItsMask() {
		PasswordSetting setting = open(PasswordSetting.class, new Intent().putExtra("PAGE_TITLE", "密码设置"));
		View root = setting.getWindow().getDecorView();
		type(root, "12");
		// The mask has one "* " per digit, trailing space included.
		assertEquals("* * ", text(root, R.id.tvPasswordHint));
		click(root, R.id.btNumBack);
		assertEquals("* ", text(root, R.id.tvPasswordHint));
		click(root, R.id.btNumBack);
		// Back on an empty entry leaves it empty.
		click(root, R.id.btNumBack);
		assertEquals("", text(root, R.id.tvPasswordHint));
		type(root, "9");
		// Delete clears the whole entry.
		click(root, R.id.btNumDel);
		assertEquals("", text(root, R.id.tvPasswordHint));
		// "12", Back, "3", "4", "5", "6" is the entry 1345 only if Back removed the 2
		type(root, "12");
		click(root, R.id.btNumBack);
		type(root, "345");
		assertEquals("1", phase());
		type(root, "1345");
		// The key ends in a space, and it must be read exactly so.
		assertEquals("1345", pref("EyePlanPassword", "ScreenLockPassword "));

		PasswordModifyNew modify = open(PasswordModifyNew.class, new Intent());
		root = modify.getWindow().getDecorView();
		// On an empty entry, Back and Delete do nothing.
		click(root, R.id.btNumBack);
		click(root, R.id.btNumDel);
		type(root, "7");
		assertEquals("* ", text(root, R.id.tvPasswordHint));
		click(root, R.id.btNumBack);
		assertEquals("", text(root, R.id.tvPasswordHint));
	}

	@Test
	public void aChangeLeftHalfwayLeavesTheCardVerifying() {
		put("EyePlanPassword", "ScreenLockPassword ", "4321");
		put("EyePlanPassword", "Answer", "小明");
		put("EyePlanPassword", "PasswordPhase", "3");
		PasswordSetting setting = open(PasswordSetting.class, new Intent().putExtra("PAGE_TITLE", "密码修改"));
		View root = setting.getWindow().getDecorView();
		// With a password confirmed (phase 3), one entry and then leaving by ivBack puts the phase
		// back to "1".
		type(root, "1111");
		click(root, R.id.ivBack);
		assertEquals("1", phase());

		View card = card(R.layout.password_setting_ref);
		// The card now checks against the old 4321. Three wrong tries neither change it nor start
		// anything.
		type(card, "9999");
		assertEquals("密码验证错误", text(card, R.id.tvPasswordHintForView));
		type(card, "9999");
		type(card, "9999");
		assertEquals("4321", pref("EyePlanPassword", "ScreenLockPassword "));
		assertNull(next());
		// opened again, the screen starts on a first entry
		root = open(PasswordSetting.class, new Intent().putExtra("PAGE_TITLE", "密码修改")).getWindow().getDecorView();
		type(root, "5678");
		type(root, "5678");
		assertEquals("5678", pref("EyePlanPassword", "ScreenLockPassword "));
	}

	@Test
	public void cardSetsAPasswordWhileNoneIsConfirmed() {
		View card = card(R.layout.password_setting_ref);
		assertEquals("请给孩子设置4位保护密码", text(card, R.id.tvPasswordHintForView));
		assertEquals(View.INVISIBLE, card.findViewById(R.id.forgetPassword).getVisibility());
		click(card, R.id.btNumBack);
		click(card, R.id.btNumDel);
		type(card, "86");
		// Delete cleared both digits, so the next four make the whole entry 8642.
		click(card, R.id.btNumDel);
		type(card, "8642");
		assertEquals("请再次确认4位密码", text(card, R.id.tvPasswordHintForView));
		type(card, "8643");
		assertEquals("两次密码不一样，请重新设置", text(card, R.id.tvPasswordHintForView));
		assertEquals("2", phase());
		// After a mismatch, setting starts over: one entry and then its confirmation.
		type(card, "8642");
		type(card, "8642");
		assertEquals("3", phase());
		assertEquals("8642", pref("EyePlanPassword", "ScreenLockPassword "));
		// no answer yet: the security question comes next
		assertOpened(PasswordRetrive.class, next());
		put("EyePlanPassword", "Answer", "小明");
		// With an answer stored, the right password opens ChildProtection.
		type(card, "8642");
		assertOpened(ChildProtection.class, next());
	}
}
