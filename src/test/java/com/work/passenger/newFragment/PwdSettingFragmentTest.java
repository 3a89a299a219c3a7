/*
 * Runs the password-change page, opened from settings, through a mismatch, a wrong old password
 * and a success. It then checks the password stored on the server and the return to the settings
 * page.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.newFragment.main.PersonalScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PwdSettingFragmentTest extends PersonalScreens {

	/**
	 * Fills the old, new and repeat fields and taps commit; the caller reads the toast this
	 * causes.
	 */
	private void change(Fragment pwd, String old, String npwd, String again) {
		type(pwd, R.id.et_pwd_old, old);
		type(pwd, R.id.et_pwd_new, npwd);
		type(pwd, R.id.et_pwd_new_again, again);
		tap(pwd, R.id.commit);
	}

	@Test
	public void passwordChangeThenLogsInAgain() {
		NewContainerActivity host = personal("13800000770");
		Fragment setting = open(host, R.id.linSetting);
		tap(setting, R.id.relPwd);
		Fragment pwd = top(host);
		change(pwd, "secret7", "newpwd1", "newpwd2");
		// No wait is needed here, because a mismatch between the two new passwords is caught
		// before any request is sent, unlike the two server answers below.
		assertEquals("两次输入新密码不一致！", ShadowToast.getTextOfLatestToast());
		change(pwd, "wrong77", "newpwd1", "newpwd1");
		assertTrue(until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
		change(pwd, "secret7", "newpwd1", "newpwd1");
		assertTrue(until(() -> "登陆成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("newpwd1", server.account("13800000770").pwd);
		// After success the page closes and settings is on top again.
		assertTrue(until(() -> top(host) == setting));
	}
}
