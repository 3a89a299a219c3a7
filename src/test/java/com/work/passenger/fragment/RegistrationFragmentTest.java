/*
 * Drives the registration form reached from LoginActivity. It covers sending a code, committing
 * with the code the server last issued, and the switch to MainActivity. It also checks the
 * refusals for a taken number, a wrong code and unchecked terms, and that the terms page loads an
 * asset. send clears earlier toasts so each step waits for its own reply.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.LoginActivity;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.utils.K;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegistrationFragmentTest extends Screens {

	/**
	 * Registration opens inside the same activity, so later lookups and clicks go through the
	 * returned LoginActivity.
	 */
	private Activity registration() {
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(activity, R.id.tv_registration);
		return activity;
	}

	private String send(Activity activity, int button) {
		// Without the reset, a toast left by an earlier step would satisfy until at once and the
		// wrong text would be returned.
		ShadowToast.reset();
		click(activity, button);
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registersAndLogsIn() {
		Activity activity = registration();
		type(activity, R.id.et_num, "13800000110");
		assertEquals("验证码已发送", send(activity, R.id.send_msg));
		Button code = (Button) activity.findViewById(R.id.send_msg);
		// The regex accepts 110 to 129 followed by the seconds suffix, so a countdown that started
		// just before the check still passes.
		assertTrue(code.getText().toString().matches("1[12]\\d秒"));
		assertFalse(code.isEnabled());
		// Uses the code the server recorded for this number, so the test never needs to read it
		// from the screen.
		type(activity, R.id.et_v_code, server.lastCode("13800000110"));
		type(activity, R.id.et_pwd, "secret110");
		send(activity, R.id.commit);
		// peek does not consume the intent, so getNextStartedActivity below still returns it.
		assertTrue(until(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The PassengerBean passed under K.KEY_Data must carry the pid the server gave the new
		// account.
		assertEquals(server.account("13800000110").pid, ((PassengerBean) next.getSerializableExtra(K.KEY_Data)).pid);
		assertEquals("secret110", server.account("13800000110").pwd);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusesWrongCodeTakenNameAndUncheckedTerms() {
		Activity activity = registration();
		// Registering the number in advance makes both the code request and the commit fail with
		// the same message.
		server.addAccount("13800000112", "secret112");
		type(activity, R.id.et_num, "13800000112");
		type(activity, R.id.et_pwd, "secret112");
		type(activity, R.id.et_v_code, "123456");
		assertEquals("该手机号已注册", send(activity, R.id.send_msg));
		assertEquals("该手机号已注册", send(activity, R.id.commit));

		type(activity, R.id.et_num, "13800000111");
		send(activity, R.id.send_msg);
		// The "x" prefix guarantees a mismatch with the real code while keeping it in view.
		type(activity, R.id.et_v_code, "x" + server.lastCode("13800000111"));
		assertEquals("验证码错误", send(activity, R.id.commit));

		((CheckBox) activity.findViewById(R.id.yhxy)).setChecked(false);
		// Unchecking the terms box disables commit with no server call.
		assertFalse(activity.findViewById(R.id.commit).isEnabled());
	}

	@Test
	public void termsShowTheAgreementFromAssets() throws Exception {
		Activity activity = registration();
		click(activity, R.id.tv_yhxy);
		WebView web = (WebView) activity.findViewById(R.id.wb);
		// Checks the URL given to the WebView and also opens the asset, because the shadow WebView
		// only records the URL and never reads the file.
		assertEquals("file:///android_asset/xy.html", shadowOf(web).getLastLoadedUrl());
		assertNotNull(activity.getAssets().open("xy.html"));
	}
}
