/*
 * Tests the notice list behind the person tab's message row. CustomListView pages notices from the
 * stub server 15 at a time, newest first, and a refresh starts again from the first page. row and
 * rows read the adapter wrapped by the ListView's HeaderViewListAdapter, so header and footer
 * views are never counted or rendered as notices.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.view.CustomListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MsgFragmentTest extends PersonScreens {

	private String row(ListView list, int position) {
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View row = rows.getView(position, null, list);
		return ((TextView) row.findViewById(R.id.msg_title)).getText() + "|" + ((TextView) row.findViewById(R.id.msg_content)).getText();
	}

	private int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void refreshAndMoreAskPagesOneTwoThree() {
		// Forty notices give pages of 15, 15 and 10, so rows 0, 15 and 30 hold notices 40, 25 and
		// 10.
		for (int i = 1; i <= 40; i++)
			server.addNotice("通知" + i, "内容" + i);
		MainActivity main = person("13800000440", "secret1");
		MsgFragment msg = open(main, R.id.person_msg);
		CustomListView lv = (CustomListView) msg.getView().findViewById(R.id.lv);
		ListView list = lv.getListView();
		// The footer text's parent is the clickable load-more view; each click appends the next
		// page.
		View more = (View) msg.getView().findViewById(R.id.pulldown_footer_text).getParent();
		assertTrue(until(() -> rows(list) == 15));
		assertEquals("通知40|内容40", row(list, 0));
		more.performClick();
		assertTrue(until(() -> rows(list) == 30));
		assertEquals("通知26|内容26", row(list, 14));
		assertEquals("通知25|内容25", row(list, 15));
		more.performClick();
		assertTrue(until(() -> rows(list) > 30));
		assertEquals("通知10|内容10", row(list, 30));
		server.addNotice("最新通知", "刚刚发布");
		// After a new notice is added, onRefresh cuts the list back to one page of 15 with the new
		// notice first.
		lv.onRefresh();
		assertTrue(until(() -> rows(list) == 15));
		assertEquals("最新通知|刚刚发布", row(list, 0));
	}

	@Test
	public void aPullBeforeTheScreenListensDoesNothing() {
		// A layout inflated outside any fragment has no listener; both calls must pass without
		// effect, and the last one leaves the request type at LOADMORE.
		View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_msg, null);
		CustomListView lv = (CustomListView) page.findViewById(R.id.lv);
		lv.onRefresh();
		lv.onMore();
		assertEquals(CustomListView.LOADMORE, lv.getRequestType());
	}

	@Test
	public void rowOpensTheNotice() {
		server.addNotice("停运通知", "明日停运一天");
		MainActivity main = person("13800000441", "secret1");
		MsgFragment msg = open(main, R.id.person_msg);
		ListView list = ((CustomListView) msg.getView().findViewById(R.id.lv)).getListView();
		assertTrue(until(() -> rows(list) > 0));
		// Position 1 is the only notice because the header view takes position 0 in the ListView.
		list.performItemClick(null, 1, 0);
		MsgInfoFragment info = (MsgInfoFragment) top(main);
		assertEquals("停运通知", ((TextView) info.getView().findViewById(R.id.msg_title)).getText().toString());
		assertEquals("明日停运一天", ((TextView) info.getView().findViewById(R.id.msg_content)).getText().toString());
		// The notice time must begin with a four-digit year.
		assertTrue(((TextView) info.getView().findViewById(R.id.msg_time)).getText().toString().matches("\\d{4}-.*"));
	}
}
