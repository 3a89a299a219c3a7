/*
 * Seeds 50 notices on the server, then checks that the messages page loads them newest first in
 * pages of 15, loads more through the footer and opens a notice's detail page.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.Notice;
import com.work.passenger.newFragment.main.PersonalScreens;
import com.work.passenger.view.PullDownView;

import org.junit.Test;

public class MsgFragmentTest extends PersonalScreens {

	@Test
	public void messagesPageOnEachMoreAndOpenTheDetail() {
		for (int i = 1; i <= 50; i++)
			server.addNotice("通知" + i, "内容" + i);
		NewContainerActivity host = personal("13800000710");
		Fragment msgs = open(host, R.id.linMsg);
		ListView list = ((PullDownView) msgs.getView().findViewById(R.id.lv)).getListView();
		// The 17 rows are 15 notices plus two extra rows of the PullDownView; each load-more adds
		// 15 rows, giving 32 and then 47.
		assertTrue(until(() -> list.getCount() == 17));
		View more = (View) msgs.getView().findViewById(R.id.pulldown_footer_text).getParent();
		more.performClick();
		assertTrue(until(() -> list.getCount() == 32));
		more.performClick();
		assertTrue(until(() -> list.getCount() == 47));
		// Position 1 holds the newest notice, so position p holds notice 51 − p: position 31 gives
		// notice 20 and position 45 gives notice 6.
		assertEquals("通知20", ((Notice) list.getItemAtPosition(31)).title);
		assertEquals("通知6", ((Notice) list.getItemAtPosition(45)).title);

		// Position 2 is therefore notice 49, whose title and content the detail page must show.
		list.performItemClick(null, 2, 0);
		Fragment info = top(host);
		assertTrue(info instanceof MsgInfoFragment);
		assertEquals("通知49", text(info, R.id.msg_title));
		assertEquals("内容49", text(info, R.id.msg_content));
	}
}
