/*
 * Exercises the settings page opened from the Person tab. Switch states must persist in User and
 * survive reopening the page, with push stopping following the push switch. Clearing the cache
 * must empty the folder and report zero size. Logout must drop the token and finish the activity,
 * and a password change must reject a wrong old password and then log in with the new one.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.library.app.storage.SDCardTools;
import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.User;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingFragmentTest extends PersonScreens {

	/**
	 * Only valid for ids that are CompoundButtons; any other view type throws ClassCastException.
	 */
	private boolean checked(SettingFragment page, int id) {
		return ((CompoundButton) page.getView().findViewById(id)).isChecked();
	}

	@Test
	public void switchesAreKept() {
		MainActivity main = person("13800000460", "secret1");
		SettingFragment setting = open(main, R.id.person_setting);
		// This layout has no relPwd row.
		assertNull(setting.getView().findViewById(R.id.relPwd));
		// The starting states are read, not assumed, so the test works with either default.
		boolean auto = checked(setting, R.id.switch_auto), push = checked(setting, R.id.switch_push);
		tap(setting, R.id.switch_auto);
		tap(setting, R.id.switch_push);
		assertEquals(!auto, User.getAutoConnect(main));
		assertEquals(!push, User.getAutoPush(main));
		// Push is stopped exactly when the push switch was turned off, so stopped equals the old
		// push value.
		assertEquals(push, JPushInterface.isPushStopped(main));
		// Going back and reopening builds a fresh page, so the switch states below must come from
		// stored preferences.
		main.onBackPressed();
		setting = open(main, R.id.person_setting);
		assertEquals(!auto, checked(setting, R.id.switch_auto));
		assertEquals(!push, checked(setting, R.id.switch_push));
		tap(setting, R.id.switch_push);
		// A third toggle brings push back to its first state, and the stopped flag flips with it.
		assertEquals(!push, JPushInterface.isPushStopped(main));
	}

	@Test
	public void clearCacheEmptiesTheFolder() throws Exception {
		File dir = new File(SDCardTools.SD_PATH + "passenger");
		dir.mkdirs();
		for (String name : new String[] {"a.jpg", "b.apk"})
			try (FileOutputStream o = new FileOutputStream(new File(dir, name))) {
				// Two 4096-byte files make the size label nonzero, so it cannot start with 0.00.
				o.write(new byte[4096]);
			}
		// The finally block sets this back to true even if an assertion fails, so later tests see
		// the earlier setting.
		server.setAd("open", false, server.base() + "/page/ad");
		try {
			MainActivity main = person("13800000461", "secret1");
			SettingFragment setting = open(main, R.id.person_setting);
			TextView size = (TextView) setting.getView().findViewById(R.id.size);
			assertFalse(size.getText().toString().startsWith("0.00"));
			tap(setting, R.id.clear);
			assertTrue(until(() -> "0.00KB".equals(size.getText().toString())));
			assertEquals(0, dir.listFiles().length);
			// A second clear on the now empty folder only shows the zero-cache toast.
			tap(setting, R.id.clear);
			assertTrue(until(() -> "缓存为零，无需清理".equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			server.setAd("open", true, server.base() + "/page/ad");
		}
	}

	@Test
	public void logoutEndsTheSession() {
		MainActivity main = person("13800000462", "secret1");
		assertTrue(User.getToken(main).length() > 0);
		SettingFragment setting = open(main, R.id.person_setting);
		tap(setting, R.id.logout);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Logout waits for confirmation in a dialog; only the positive button ends the session.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		// Accepts either a null or an empty token, so both ways of removing it pass.
		assertTrue(User.getToken(main) == null || User.getToken(main).isEmpty());
		assertTrue(main.isFinishing());
	}

	@Test
	public void passwordChangeNeedsTheOldOneThenLogsInAgain() {
		MainActivity main = person("13800000463", "secret1");
		SettingFragment setting = open(main, R.id.person_setting);
		tap(setting, R.id.pwd_edit);
		PwdSettingFragment pwd = (PwdSettingFragment) top(main);
		type(pwd, R.id.et_pwd_old, "wrong1");
		type(pwd, R.id.et_pwd_new, "secret2");
		type(pwd, R.id.et_pwd_new_again, "secret2");
		// A wrong old password is refused with a toast, and the server password stays unchanged.
		tap(pwd, R.id.commit);
		assertTrue(until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("secret1", server.account("13800000463").pwd);
		type(pwd, R.id.et_pwd_old, "secret1");
		tap(pwd, R.id.commit);
		assertTrue(until(() -> "登陆成功".equals(ShadowToast.getTextOfLatestToast())));
		// After success the new password is stored both on the server and locally through User.
		assertEquals("secret2", server.account("13800000463").pwd);
		assertEquals("secret2", User.getPwd(main));
		// The password page closes itself, leaving the same settings instance on top.
		assertEquals(setting, top(main));
	}
}
