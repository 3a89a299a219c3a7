/*
 * Drives the forgotten-password flow of LoginActivity under Robolectric against the test server
 * from Screens. findPwd opens the login screen and switches it to the recovery page. send clicks a
 * button and waits for the toast that click causes. text reads a field. One test recovers a
 * password and then shows that only the new one logs in; the other walks through the refusals for
 * a malformed number, an unknown number, a short password and a wrong code.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.LoginActivity;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.fragment.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FindPwdFragmentTest extends Screens {

	/**
	 * Opens LoginActivity and taps the find-password link, which swaps FindPwdFragment into the
	 * container.
	 */
	private Activity findPwd() {
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(activity, R.id.login_btn_find_psw);
		return activity;
	}

	private String send(Activity activity, int button) {
		// Clearing earlier toasts first matters, because otherwise a toast left from a previous
		// step would satisfy the wait below at once.
		ShadowToast.reset();
		click(activity, button);
		// Any toast counts, so the returned text is whatever the click produced first, whether
		// success or error.
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void newPasswordLogsInAndTheOldFails() {
		server.addAccount("13800000120", "oldpwd120");
		Activity activity = findPwd();
		assertTrue(((LoginActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container) instanceof FindPwdFragment);
		type(activity, R.id.et_num, "13800000120");
		assertEquals("验证码已发送", send(activity, R.id.send_msg));
		// The send button is disabled right after a code goes out, and the test checks this before
		// any countdown can run out.
		assertFalse(activity.findViewById(R.id.send_msg).isEnabled());
		type(activity, R.id.et_v_code, server.lastCode("13800000120"));
		type(activity, R.id.et_pwd, "newpwd120");
		assertEquals("密码已找回，请重新登录", send(activity, R.id.commit));
		// Lets the posted switch back to the login page run; the recovered phone number and the
		// new password are expected to be filled in there.
		idle(10);
		assertTrue(((LoginActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
		assertEquals("13800000120", text(activity, R.id.et_num));
		assertEquals("newpwd120", text(activity, R.id.login_password));

		type(activity, R.id.login_password, "oldpwd120");
		assertEquals("用户名或密码错误", send(activity, R.id.login_btn));
		// getNextStartedActivity consumes the queue, so null here shows that the rejected login
		// started nothing, and the later call sees only the intent from the successful login.
		assertNull(shadowOf(activity).getNextStartedActivity());
		type(activity, R.id.login_password, "newpwd120");
		send(activity, R.id.login_btn);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusesBadPhoneShortPasswordAndWrongCode() {
		server.addAccount("13800000121", "oldpwd121");
		Activity activity = findPwd();
		// Ten digits, one fewer than the numbers used elsewhere, are refused before any code is
		// sent.
		type(activity, R.id.et_num, "1380000012");
		assertEquals("手机号码不合法!", send(activity, R.id.send_msg));
		type(activity, R.id.et_num, "13800000122");
		assertEquals("该手机号未注册", send(activity, R.id.send_msg));

		type(activity, R.id.et_num, "13800000121");
		send(activity, R.id.send_msg);
		// The x prefix makes the code differ from the real one, but the password is judged first:
		// the five-character password is refused for its length before the code is checked.
		type(activity, R.id.et_v_code, "x" + server.lastCode("13800000121"));
		type(activity, R.id.et_pwd, "short");
		assertEquals("密码长度6-16个字符", send(activity, R.id.commit));
		type(activity, R.id.et_pwd, "newpwd121");
		assertEquals("验证码错误", send(activity, R.id.commit));
		// Neither failed commit changed the stored password.
		assertEquals("oldpwd121", server.account("13800000121").pwd);
	}
}
