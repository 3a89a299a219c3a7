/*
 * Checks that back on the login screen asks before leaving. The negative button leaves both the
 * login and an already open main screen running, and the positive one finishes both.
 */
package com.work.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.work.passenger.R;
import com.work.passenger.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends Screens {

	@Test
	public void backAsksAndConfirmingClosesEveryScreen() {
		// Main is opened first so the test can see that confirming exit closes other screens too,
		// not only the login.
		MainActivity main = loginToMain("13800000140", "secret140");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.lib_exit_msg), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertFalse(login.isFinishing() || main.isFinishing());

		login.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertTrue(login.isFinishing() && main.isFinishing());
	}
}
