/*
 * Drives FindPwdFragment inside LoginActivity: sending a code for a registered number yields the
 * code-sent toast and disables the send button.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FindPwdFragmentTest extends Screens {

	@Test
	public void sentCodeStartsTheCountdown() {
		server.addAccount("13800000130", "oldpwd130");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The fragment is swapped in directly, and the idle lets the commit run before its views
		// are looked up.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new FindPwdFragment()).commit();
		idle(10);
		type(activity, R.id.et_num, "13800000130");
		click(activity, R.id.send_msg);
		assertTrue(until(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// The disabled button is the visible sign that the resend countdown has begun.
		assertFalse(activity.findViewById(R.id.send_msg).isEnabled());
	}
}
