/*
 * Checks the settings page: it has no password edit field, and the auto-connect and push switches
 * flip the stored User flags. It also checks the version check, for both an up-to-date and a newer
 * server version, and the about page.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.User;
import com.work.passenger.fragment.AboutFragment;
import com.work.passenger.newFragment.main.PersonalScreens;
import com.work.passenger.utils.API;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingFragmentTest extends PersonalScreens {

	@Test
	public void switchesVersionCheckAndAbout() throws Exception {
		NewContainerActivity host = personal("13800000750");
		Fragment setting = open(host, R.id.linSetting);
		assertNull(setting.getView().findViewById(R.id.pwd_edit));
		// The stored flags are read before the taps so that the check holds whichever way they
		// start.
		boolean auto = User.getAutoConnect(host), push = User.getAutoPush(host);
		tap(setting, R.id.switch_auto);
		tap(setting, R.id.switch_push);
		assertNotEquals(auto, User.getAutoConnect(host));
		assertNotEquals(push, User.getAutoPush(host));

		// A newest version of 0 makes the check answer that the app is current, while 9999 makes
		// it offer an update dialog.
		server.setNewestVersion(0, "", "", false);
		tap(setting, R.id.relVersion);
		assertTrue(until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
		server.setNewestVersion(9999, "9.9", "新版本", false);
		tap(setting, R.id.relVersion);
		assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		// Confirming the update dialog opens a view intent for the APK file named after the newer
		// version code.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		Intent browser = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(server.base() + "/files/passenger_9999.apk", browser.getDataString());

		tap(setting, R.id.relAbout);
		Fragment about = top(host);
		assertTrue(about instanceof AboutFragment);
		// About loads the fixed API.aboutUs address in its web view.
		assertEquals(API.aboutUs, shadowOf(web(about)).getLastLoadedUrl());
	}
}
