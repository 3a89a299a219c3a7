/*
 * Checks that skipping the ad both removes LocatstationAdFragment and stops its countdown.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.MainActivity;

import org.junit.Test;

public class LocatstationAdFragmentTest extends Screens {

	@Test
	public void skippedAdStopsItsCountdown() {
		MainActivity main = loginToMain("13800000861", "secret1");
		LocatstationAdFragment ad = new LocatstationAdFragment();
		main.replaceFragment(ad, null, R.id.container_other, true);
		idle(10);
		click(main, R.id.tv_skip);
		assertNull(main.getSupportFragmentManager().findFragmentById(R.id.container_other));
		// The long idle gives a countdown that is still running time to post again, so afterwards
		// the fragment's handler must hold no message with what 1.
		idle(10000);
		assertFalse(ad.handler.hasMessages(1));
	}
}
