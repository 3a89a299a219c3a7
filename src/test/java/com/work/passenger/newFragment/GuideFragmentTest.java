/*
 * Shows GuideFragment over a logged-in MainActivity and checks that one tap advances it and the
 * next closes it with a toast, leaving the overlay container empty.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GuideFragmentTest extends Screens {

	@Test
	public void tapsThroughTheImagesThenLeaves() {
		MainActivity main = loginToMain("13800000860", "secret1");
		main.replaceFragment(new GuideFragment(), null, R.id.container_other, true);
		idle(10);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_other) instanceof GuideFragment);
		// After a back press and one tap the guide is still expected on screen; only the second
		// tap closes it and shows the new-version toast.
		main.onBackPressed();
		click(main, R.id.imgGuide);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_other) instanceof GuideFragment);
		click(main, R.id.imgGuide);
		assertEquals("新版本可以使用了，快来体验吧~", ShadowToast.getTextOfLatestToast());
		assertNull(main.getSupportFragmentManager().findFragmentById(R.id.container_other));
	}
}
