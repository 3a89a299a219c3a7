/*
 * Checks the find tab, tab index 2. The task tile opens TaskFragment on API.task, and each of four
 * travel tiles opens WebViewFragment on its own fixed link. A back press and an idle after each
 * page empty the overlay, which the loop asserts before the next click.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.newFragment.WebViewFragment;
import com.work.passenger.utils.API;

import org.junit.Test;

public class FindFragmentTest extends TabScreens {

	@Test
	public void tilesOpenTasksAndTravelPages() {
		MainActivity main = tab("13800000320", 2);
		click(main, R.id.imgTask);
		assertTrue(top(main) instanceof TaskFragment);
		assertEquals(API.task, shadowOf(web(top(main))).getLastLoadedUrl());
		main.onBackPressed();
		idle(10);
		// Each row pairs a tile id with the exact URL its page must load first.
		Object[][] tiles = {{R.id.imgOrder, "http://touchsearch.qunar.com/activity/bargainflight.htm?bd_source=yingwifi"},
				{R.id.imgTourism, "http://touch.dujia.qunar.com/around.qunar?&bd_source=yingwifi"},
				{R.id.imgHotel, "http://touch.qunar.com/h5/hotel/?bd_source=yingwifi"},
				{R.id.imgTicket, "http://touch.piao.qunar.com/touch/index.htm?bd_source=yingwifi"}};
		for (Object[] tile : tiles) {
			assertNull(top(main));
			click(main, (Integer) tile[0]);
			assertTrue(top(main) instanceof WebViewFragment);
			assertEquals(tile[1], shadowOf(web(top(main))).getLastLoadedUrl());
			main.onBackPressed();
			idle(10);
		}
	}
}
