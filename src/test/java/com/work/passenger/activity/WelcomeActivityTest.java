/*
 * Checks how WelcomeActivity starts up under Robolectric. A first launch turns Wi-Fi on and shows
 * a three-page guide whose last page holds navigation and login. Later launches show the splash
 * instead. The splash moves to login after about three seconds, or straight to MainActivity when
 * login was remembered. The shown helper reads whatever fragment sits in R.id.container, so every
 * assertion sees the top-level screen.
 */
package com.work.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.library.app.storage.SharedPre;
import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.bean.User;
import com.work.passenger.fragment.LoginFragment;
import com.work.passenger.fragment.NavigationFragment;
import com.work.passenger.fragment.WelcomeFragment;
import com.work.passenger.utils.K;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WelcomeActivityTest extends Screens {

	private Fragment shown(WelcomeActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void firstLaunchSwitchesWifiOnAndShowsTheGuideOnce() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off so that the assertion after setup proves the first launch turned it on.
		wifi.setWifiEnabled(false);

		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertTrue(wifi.isWifiEnabled());
		ViewPager vp = (ViewPager) first.findViewById(R.id.vp);
		assertEquals(3, vp.getAdapter().getCount());
		vp.setCurrentItem(2);
		// Idling lets the move to the last page settle before its child fragments are read.
		idle(10);
		assertTrue(shown(first).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NavigationFragment));
		assertTrue(shown(first).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginFragment));
		// The first launch also leaves both auto-connect and auto-push switched on.
		assertTrue(User.getAutoConnect(first) && User.getAutoPush(first));
		assertTrue(first.findViewById(R.id.login).isShown());
		click(first, R.id.login);
		assertTrue(shown(first) instanceof LoginFragment);

		// A second build in the same test acts as a later launch, and it gets the splash, so the
		// guide shows only once.
		WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertTrue(shown(later) instanceof WelcomeFragment);
	}

	@Test
	public void splashOpensLoginAfterThreeSecondsOrMainWhenRemembered() {
		Context app = RuntimeEnvironment.getApplication();
		// Marking the app as installed skips the guide and lands on the splash.
		new SharedPre(app).saveBooleanValue(SharedPre.IsInstalled, true);
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// After 2900 ms the splash is still shown, and 200 ms later login is shown, so the switch
		// falls between 2.9 and 3.1 seconds.
		idle(2900);
		assertTrue(shown(activity) instanceof WelcomeFragment);
		idle(200);
		assertTrue(shown(activity) instanceof LoginFragment);

		// With remember set, the splash starts MainActivity with no K.KEY_Data extra and finishes
		// itself, while the earlier activity that went to login stays open.
		User.saveIsRem(app, true);
		WelcomeActivity remembered = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		idle(3100);
		Intent next = shadowOf(remembered).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertNull(next.getSerializableExtra(K.KEY_Data));
		assertTrue(remembered.isFinishing());
		assertFalse(activity.isFinishing());
	}
}
