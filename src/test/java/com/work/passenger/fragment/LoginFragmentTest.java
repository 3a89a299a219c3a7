/*
 * Runs LoginActivity's login form against the stub server. The login helper types the number and
 * password, clicks the button and waits until the button is enabled again. It then returns the
 * next started activity, which is null when login did not go through. The tests check what a
 * successful login stores and that bad input is refused with a toast.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.work.passenger.App;
import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.LoginActivity;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.bean.User;
import com.work.passenger.utils.K;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginFragmentTest extends Screens {

	private Intent login(Activity activity, String phone, String pwd) {
		type(activity, R.id.et_num, phone);
		type(activity, R.id.login_password, pwd);
		click(activity, R.id.login_btn);
		// The button being enabled again marks the end of an attempt, whether it succeeded or was
		// refused.
		until(() -> activity.findViewById(R.id.login_btn).isEnabled());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void loginKeepsTokensCookieAndTheRememberBox() {
		server.addAccount("13800000100", "secret100");
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) activity.findViewById(R.id.login_auto)).setChecked(true);
		Intent next = login(activity, "13800000100", "secret100");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The K.KEY_Data extra carries the account with the same pid the server holds.
		assertEquals(server.account("13800000100").pid, ((PassengerBean) next.getSerializableExtra(K.KEY_Data)).pid);
		assertNotNull(User.getToken(activity));
		assertEquals(server.account("13800000100").rtoken, User.getRToken(activity));
		// The App's first cookie holds the server's sid, so later requests carry the session.
		assertEquals(server.account("13800000100").sid, ((App) activity.getApplication()).getCookie().getCookies().get(0).getValue());
		assertTrue(User.getIsRem(activity));
		assertEquals("secret100", User.getPwd(activity));

		((CheckBox) activity.findViewById(R.id.login_auto)).setChecked(false);
		assertNotNull(login(activity, "13800000100", "secret100"));
		assertFalse(User.getIsRem(activity));
		assertNull(User.getPwd(activity));
		assertEquals("13800000100", User.getName(activity));
	}

	@Test
	public void refusesBadInputAndShowsTheServersText() {
		server.addAccount("13800000101", "secret101");
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertNull(login(activity, "13800000101", "wrong101"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

		// Resetting both shadows makes the toasts and the null dialog check below come only from
		// the following attempts.
		ShadowDialog.reset();
		ShadowToast.reset();
		// An empty number and a ten-digit number starting with 2 are both refused, and no dialog
		// opens.
		assertNull(login(activity, "", "secret101"));
		assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
		assertNull(login(activity, "2380000010", "secret101"));
		assertEquals("手机号码不合法!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
