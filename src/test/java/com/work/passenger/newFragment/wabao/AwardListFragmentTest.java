/*
 * Checks the two award lists under the award screen. The ongoing list pages through pull-up and
 * resets on pull-down. The overdue list is emptied by its delete action, including when the list
 * request failed. Prizes are seeded into the stub server's account before the screen opens.
 */
package com.work.passenger.newFragment.wabao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import backend.StubServer;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.newFragment.main.InternetTab;
import com.work.passenger.utils.API;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AwardListFragmentTest extends InternetTab {

	/**
	 * Counts data rows only: the header and footer views of the pull-to-refresh list are
	 * subtracted, and -1 means no adapter is set yet.
	 */
	private int rows(PullToRefreshListView lv) {
		ListView list = lv.getRefreshableView();
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void ongoingListPagesAndOverdueListDeletes() {
		StubServer.Account account = server.addAccount("13800000630", "secret9");
		// Sixteen ongoing prizes fill more than one page: 15 show at first and the 16th appears
		// only after a pull-up.
		for (int i = 0; i < 16; i++) {
			server.addAward("L" + i, "奖品" + i, 0, 30);
			account.prizes.put("L" + i, new StubServer.Prize());
		}
		server.addAward("LX", "过期奖品", 0, 30);
		account.prizes.put("LX", new StubServer.Prize());
		// LX is added a second time with -1 in place of 30, and the test then expects LX as the
		// single overdue row.
		server.addAward("LX", "过期奖品", 0, -1);
		NewContainerActivity host = openInternet("13800000630", true);
		click(host, R.id.imgBtnAward);
		Fragment award = host.getSupportFragmentManager().findFragmentByTag("AwardFragment");
		// The award screen builds its two lists as child fragments; waiting for both avoids
		// reading a page that is not there yet.
		assertTrue(until(() -> award.getChildFragmentManager().getFragments().size() == 2));
		List<Fragment> pages = award.getChildFragmentManager().getFragments();
		// The child order is taken as ongoing first and overdue second.
		AwardListFragment ongoing = (AwardListFragment) pages.get(0), overdue = (AwardListFragment) pages.get(1);
		PullToRefreshListView lv = (PullToRefreshListView) ongoing.getView().findViewById(R.id.lv);
		PullToRefreshListView old = (PullToRefreshListView) overdue.getView().findViewById(R.id.lv);
		assertTrue(until(() -> rows(lv) == 15 && rows(old) == 1));
		assertEquals(PullToRefreshBase.Mode.BOTH, lv.getMode());

		// Calls the pull handlers directly instead of simulating a drag.
		ongoing.onPullUpToRefresh(lv);
		assertTrue(until(() -> rows(lv) == 16));
		ongoing.onPullUpToRefresh(lv);
		// A second pull-up with nothing left must show the no-more-data toast.
		assertEquals("没有数据啦~", ShadowToast.getTextOfLatestToast());
		ongoing.onPullDownToRefresh(lv);
		// Pull-down reloads from the first page, so the count drops back to 15.
		assertTrue(until(() -> rows(lv) == 15));

		click(host, R.id.tvOverdue);
		assertTrue(texts(host).contains("删除已过期"));
		click(host, R.id.tvDel);
		assertTrue(until(() -> rows(old) == 0));
		assertFalse(account.prizes.containsKey("LX"));
		// Only the expired prize is removed; all 16 ongoing prizes remain.
		assertEquals(16, account.prizes.size());
	}

	@Test
	public void overdueDeleteAfterTheListFailedToLoad() {
		StubServer.Account account = server.addAccount("13800000631", "secret9");
		server.addAward("LY", "过期奖品", 0, -1);
		account.prizes.put("LY", new StubServer.Prize());
		// API.lotterList is a shared static, so it is saved here and restored in finally, and
		// later tests get their usual endpoint.
		String list = API.lotterList;
		// Nothing is expected to listen on port 1, so the list load fails and shows the network
		// toast.
		API.lotterList = "http://127.0.0.1:1/wabao/lotterList";
		try {
			NewContainerActivity host = openInternet("13800000631", true);
			click(host, R.id.imgBtnAward);
			assertTrue(until(() -> "未获取数据，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
			click(host, R.id.tvOverdue);
			click(host, R.id.tvDel);
			// The delete must still reach the server even though the list never loaded.
			assertTrue(until(() -> !account.prizes.containsKey("LY")));
			// The idle lets follow-up work run before checking that the screen still shows its
			// delete label.
			idle(100);
			assertTrue(texts(host).contains("删除已过期"));
		} finally {
			API.lotterList = list;
		}
	}
}
