/*
 * Drives the personal tab of the tab host against the stub server. One test checks the profile and
 * avatar that the tab loads after login. One opens every menu page in turn and checks what each
 * page loads. The last confirms exit through its dialog. Each test uses its own phone number.
 */
package com.work.passenger.newFragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.User;
import com.work.passenger.fragment.wallet.MyWalletFragment;
import com.work.passenger.newFragment.WebViewFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PersonalFragmentTest extends PersonalScreens {

	@Test
	public void userInfoAndAvatarComeFromTheServerWhenTheHostHasNone() {
		server.addAccount("13800000700", "secret7").nname = "阿明";
		server.account("13800000700").img = server.base() + "/files/avatar_700.png";
		// false starts the host with an empty intent, so it holds no login bean and the tab must
		// load the pid and avatar URL itself; the asserts below check that it copies them into
		// host.passengerBean.
		NewContainerActivity host = host("13800000700", false);
		click(host, R.id.tab5);
		assertTrue(until(() -> texts(host).contains("阿明")));
		assertEquals(server.account("13800000700").pid, host.passengerBean.pid);
		assertEquals(server.account("13800000700").img, host.passengerBean.imgUrl);
		ImageView photo = (ImageView) host.findViewById(R.id.imgPersonalPhoto);
		// Only a decoded bitmap 48 wide passes, so a placeholder or unloaded drawable fails the
		// check.
		assertTrue(until(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 48));
	}

	@Test
	public void menuPagesOpenForTheLoggedInUser() throws Exception {
		server.addAccount("13800000701", "secret7");
		server.setBalance("13800000701", 25);
		NewContainerActivity host = personal("13800000701");
		// Read once before navigating, so it can be compared with the header the detail page
		// sends.
		String token = User.getToken(host);
		assertTrue(open(host, R.id.linWallet) instanceof MyWalletFragment);
		// The balance of 25 set on the server must appear formatted with two decimals.
		assertTrue(until(() -> texts(host).contains("25.00")));
		// Each page is closed with its back button before the next menu item is opened, so top()
		// returns the new page.
		tap(top(host), R.id.left);

		Fragment task = open(host, R.id.linTask);
		assertEquals(server.base() + "/wifi_task/sdkinterface/tasklistnew", shadowOf(web(task)).getLastLoadedUrl());
		// The URL is fetched again with the same headers the WebView sent, to check what the
		// server answers for it.
		assertTrue(html(shadowOf(web(task)).getLastLoadedUrl(), shadowOf(web(task)).getLastAdditionalHttpHeaders()).contains("已完成任务"));
		tap(task, R.id.left);

		Fragment detail = open(host, R.id.linDetailed);
		Map<String, String> headers = shadowOf(web(detail)).getLastAdditionalHttpHeaders();
		assertEquals(token, headers.get("token"));
		assertTrue(html(shadowOf(web(detail)).getLastLoadedUrl(), headers).contains("推荐明细"));
		// The details link opens a rules page on top, so two backs are needed below to get back to
		// the menu.
		tap(detail, R.id.tv_details);
		assertTrue(html(shadowOf(web(top(host))).getLastLoadedUrl(), null).contains("推荐规则"));
		tap(top(host), R.id.left);
		tap(top(host), R.id.left);

		Fragment prize = open(host, R.id.linPrize);
		assertTrue(prize instanceof WebViewFragment);
		assertTrue(html(shadowOf(web(prize)).getLastLoadedUrl(), null).contains("我的奖品"));
		tap(prize, R.id.left);

		Fragment collection = open(host, R.id.linCollection);
		String url = shadowOf(web(collection)).getLastLoadedUrl();
		// The collection page names the passenger by psgId in its URL.
		assertTrue(url.contains("psgId=" + server.account("13800000701").pid));
		assertTrue(html(url, null).contains("我的收藏"));
		tap(collection, R.id.left);

		// Calling goes out by intent, so the test inspects the next started activity rather than
		// any page.
		click(host, R.id.linCall);
		Intent call = shadowOf(host).getNextStartedActivity();
		assertEquals("tel:" + host.getString(R.string.PHONE), call.getDataString());
	}

	@Test
	public void exitLogsOutAndClosesTheHost() {
		NewContainerActivity host = personal("13800000702");
		click(host, R.id.tvExit);
		// Confirms the exit dialog; the idle after it lets the logout and finish run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertTrue(host.isFinishing());
		// A cleared token may read back as null or as empty, so both count as logged out.
		assertTrue(User.getToken(host) == null || User.getToken(host).isEmpty());
	}
}
