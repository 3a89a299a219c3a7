/*
 * Opens the task page from tab 2 and moves on to the completed-task page. That page must load
 * API.taskList with headers the server accepts. Back presses must step back through the WebView
 * history before leaving the page for TaskFragment.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.utils.API;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class TaskAssistFragmentTest extends TabScreens {

	@Test
	public void loadsTheTaskListAndBackStepsThroughItsPages() throws Exception {
		MainActivity main = tab("13800000340", 2);
		click(main, R.id.imgTask);
		click(main, R.id.right_completed);
		Fragment assist = top(main);
		assertTrue(assist instanceof TaskAssistFragment);
		ShadowWebView wv = shadowOf(web(assist));
		assertEquals(API.taskList, wv.getLastLoadedUrl());
		// Fetches with the exact headers the WebView received, so the server's check of them is
		// tested too.
		assertTrue(page(API.taskList, wv.getLastAdditionalHttpHeaders()).contains("<title>已完成任务</title>"));
		// Two history entries let the WebView go back, so the first back press must call goBack
		// and keep the page open.
		wv.pushEntryToHistory(API.taskList);
		wv.pushEntryToHistory(server.base() + "/page/ad");
		main.onBackPressed();
		idle(10);
		// Exactly one goBack call shows that back was handled by the WebView, not by the fragment
		// manager.
		assertEquals(1, wv.getGoBackInvocations());
		assertSame(assist, top(main));
		// This second press must leave the assist page and show TaskFragment again.
		main.onBackPressed();
		idle(10);
		assertTrue(top(main) instanceof TaskFragment);
	}
}
