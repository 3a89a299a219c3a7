/*
 * Opens the explore tab of NewContainerActivity and checks that it fills a four-item grid, a
 * four-row list and an ad banner, with the default ad hidden. Clicking the banner opens a page
 * whose URL carries the explore ad slot. After going back, a grid item opens the shop page for its
 * id.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.library.app.view.ViewFlow;
import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.adapter.ADAdapter;
import com.work.passenger.utils.K;

import org.junit.Test;

public class ExploreFragmentTest extends Screens {
	/**
	 * Reads the K.KEY_URL argument of the page now in container_other, which is how clicks here
	 * hand over their target.
	 */
	private String opened(NewContainerActivity host) {
		return host.getSupportFragmentManager().findFragmentById(R.id.container_other).getArguments().getString(K.KEY_URL);
	}

	@Test
	public void showsTheExploreGridBannersAndAds() {
		NewContainerActivity host = newContainer(login("13800000510", "secret5"));
		click(host, R.id.tab2);
		View page = ExploreFragment.getInstance().getView();
		GridView gv = (GridView) page.findViewById(R.id.gv);
		ViewFlow ads = (ViewFlow) page.findViewById(R.id.viewflow);
		// Not asserted; it waits for both adapters, and the counts below then fail if they never
		// came.
		until(() -> gv.getAdapter() != null && ads.getAdapter() != null);
		assertEquals(4, gv.getAdapter().getCount());
		assertEquals(4, ((ListView) page.findViewById(R.id.lv)).getAdapter().getCount());
		assertTrue(texts(host).contains("老街茶馆\n江边烧烤\n城南书店\n湖畔咖啡"));
		assertTrue(ads.getAdapter() instanceof ADAdapter);
		// Once banners load, the default ad is GONE, so it takes no space.
		assertEquals(View.GONE, page.findViewById(R.id.defaultAd).getVisibility());

		ads.getSelectedView().findViewById(R.id.imgView).performClick();
		idle(10);
		// The banner click must pass its slot as a query parameter.
		assertTrue(opened(host).contains("slot=" + K.AdPsgExplore));
		// Going back closes the ad page so the grid below can be clicked.
		host.onBackPressed();
		idle(10);
		gv.getChildAt(1).findViewById(R.id.app_icon).performClick();
		idle(10);
		// The second grid item opens the shop page with id=2, so ids follow item position here.
		assertTrue(opened(host).endsWith("/page/shop?id=2"));
	}
}
