/*
 * Drives the main tab screen after a real login against the stub server. It covers tab switching
 * and titles, the person tab showing and refreshing account data, and keeping the chosen tab
 * across recreation. It also walks the back order through a web page, the tab and the home tab,
 * and tests the share button and the delayed version check.
 */
package com.work.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.work.passenger.R;
import com.work.passenger.fragment.TabScreens;
import com.work.passenger.fragment.TaskAssistFragment;
import com.work.passenger.server.BackgroundService;
import com.work.passenger.server.TaskService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends TabScreens {

	private String title(MainActivity main) {
		return ((TextView) main.findViewById(R.id.title_tv)).getText().toString();
	}

	/**
	 * Idles first so a pending transaction into container_other is committed before the lookup.
	 */
	private Fragment other(MainActivity main) {
		idle(10);
		return main.getSupportFragmentManager().findFragmentById(R.id.container_other);
	}

	@Test
	public void tabsSwitchWithTitlesAndTheShownTabRefreshes() {
		MainActivity main = loginToMain("13800000200", "secret200");
		// Started services come out in start order, so the background service must have been
		// started before the task service.
		assertEquals(BackgroundService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		assertEquals(TaskService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab0};
		String[] titles = {"购物", "发现", "点赞", "我的", "上网"};
		for (int i = 0; i < tabs.length; i++) {
			click(main, tabs[i]);
			assertEquals(titles[i], title(main));
		}
		// Before the person tab is shown its texts are not in the visible tree.
		assertFalse(texts(main).contains("我的钱包"));
		click(main, R.id.tab4);
		assertTrue(until(() -> texts(main).contains("我的钱包") && texts(main).contains(main.getString(R.string.tv_nname))));
		// Changing the account on the server and then calling notifyDataSetChangedFragment must
		// refetch it and show the new nickname.
		server.account("13800000200").nname = "周小乘";
		main.notifyDataSetChangedFragment();
		assertTrue(until(() -> texts(main).contains("周小乘")));
	}

	@Test
	public void chosenTabSurvivesRecreateAndBackWalksOut() {
		Intent start = loginToMain("13800000201", "secret201").getIntent();
		// A second MainActivity from the same intent, held by a controller this test owns so it
		// can be recreated.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
		click(controller.get(), R.id.tab4);
		MainActivity main = controller.recreate().get();
		assertEquals("我的", title(main));
		assertTrue(((RadioButton) main.findViewById(R.id.tab4)).isChecked());

		click(main, R.id.person_task);
		WebView web = (WebView) other(main).getView().findViewById(R.id.wb);
		// Two history entries let the web view go back once, so the first back press goes back
		// inside the page and keeps the fragment.
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(server.base() + "/page/ad");
		main.onBackPressed();
		assertTrue(other(main) instanceof TaskAssistFragment);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// The next presses remove the web fragment, then switch to the home tab, and only from the
		// home tab move the task to the back.
		main.onBackPressed();
		assertNull(other(main));
		assertEquals("我的", title(main));
		main.onBackPressed();
		assertEquals("上网", title(main));
		assertFalse(shadowOf(main).isTaskMovedToBack());
		main.onBackPressed();
		assertTrue(shadowOf(main).isTaskMovedToBack());
	}

	@Test
	public void shareButtonOpensTheShareSheet() {
		MainActivity main = loginToMain("13800000202", "secret202");
		assertEquals(View.VISIBLE, main.findViewById(R.id.right_share).getVisibility());
		click(main, R.id.right_share);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
	}

	@Test
	public void updateCheckSixSecondsAfterStart() {
		try {
			server.setNewestVersion(0, "", "", false);
			loginToMain("13800000203", "secret203");
			// Idling past six seconds and then waiting on an always-false condition gives any
			// reply time to land before the checks.
			idle(6000);
			until(() -> false);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertFalse(ShadowToast.showedToast("已经是最新版本"));

			server.setNewestVersion(9, "2.0", "必须更新", true);
			MainActivity forced = loginToMain("13800000203", "secret203");
			// At 5000 ms nothing is shown yet; the forced dialog must appear after the sixth
			// second, not be cancelable, and finish the activity from its negative button.
			idle(5000);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			idle(1000);
			assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			AlertDialog must = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("有新版本，是否现在下载？", shadowOf(must).getMessage());
			assertFalse(shadowOf(must).isCancelable());
			must.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle(10);
			assertTrue(forced.isFinishing());

			server.setNewestVersion(10, "2.1", "修复问题", false);
			MainActivity optional = loginToMain("13800000203", "secret203");
			idle(6000);
			// getLatestAlertDialog still returns the earlier forced dialog, so the wait is for a
			// different one.
			assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != must));
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(offer).isCancelable());
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(until(() -> shadowOf(optional).peekNextStartedActivity() != null));
			// The positive button must start an apk install intent and leave the activity open.
			assertEquals("application/vnd.android.package-archive", shadowOf(optional).getNextStartedActivity().getType());
			assertFalse(optional.isFinishing());
		} finally {
			// Resets the newest version even when an assertion fails.
			server.setNewestVersion(0, "", "", false);
		}
	}
}
