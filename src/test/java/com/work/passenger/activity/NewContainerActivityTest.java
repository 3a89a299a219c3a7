/*
 * Drives the newer tab host, opened with the login's intent. It covers tab switching that hides
 * rather than removes tabs, the task tab's signed page load and task service, link routing and
 * file picking in task pages, and the local pages' station label refresh. It also tests the mall
 * opening with a refreshed token, its in-app links, and pay links. Pages loaded into web views are
 * also fetched directly from the stub server with the same headers. The test then checks what the
 * server returns and pulls links out of the HTML.
 */
package com.work.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.ExploreFragment;
import com.work.passenger.newFragment.main.LocalFragment;
import com.work.passenger.newFragment.main.LocalWebFragment;
import com.work.passenger.newFragment.main.ShoppingFragment;
import com.work.passenger.newFragment.main.TaskFragment;
import com.work.passenger.server.TaskService;
import com.work.passenger.utils.API;
import com.work.passenger.utils.K;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewContainerActivityTest extends Screens {
	private String title(Activity host) {
		return ((TextView) host.findViewById(R.id.title_tv)).getText().toString();
	}

	private boolean checked(Activity host, int id) {
		return ((CheckedTextView) host.findViewById(id)).isChecked();
	}

	private Fragment other(NewContainerActivity host) {
		return host.getSupportFragmentManager().findFragmentById(R.id.container_other);
	}

	/**
	 * Sends each header as a request property and reads the body as UTF-8; an error status makes
	 * getInputStream throw, failing the test.
	 */
	private String get(String url, Map<String, String> headers) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		for (Map.Entry<String, String> h : headers.entrySet())
			conn.setRequestProperty(h.getKey(), h.getValue());
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private String link(String page, String prefix) {
		// Finds the first href that starts with the quoted prefix; quoting keeps characters such
		// as ':' and '/' literal. The assertion fails with the prefix as its message when none is
		// found.
		Matcher m = Pattern.compile("href=\"(" + Pattern.quote(prefix) + "[^\"]*)\"").matcher(page);
		assertTrue(prefix, m.find());
		return m.group(1);
	}

	private WebView openMall(NewContainerActivity host) {
		click(host, R.id.tab4);
		WebView mall = (WebView) ShoppingFragment.getInstance().getView().findViewById(R.id.refreshWeb);
		// The mall's first load follows a token refresh, so the URL is awaited rather than read at
		// once.
		until(() -> shadowOf(mall).getLastLoadedUrl() != null);
		return mall;
	}

	@Test
	public void switchesTabsAndKeepsEachTab() {
		NewContainerActivity host = newContainer(login("13800000500", "secret5"));
		assertEquals("上网", title(host));
		click(host, R.id.tab2);
		assertEquals("发现", title(host));
		assertTrue(checked(host, R.id.tabCheck2));
		Fragment explore = host.getSupportFragmentManager().findFragmentById(R.id.container);
		click(host, R.id.tab5);
		assertEquals("我", title(host));
		assertTrue(checked(host, R.id.tabCheck5) && !checked(host, R.id.tabCheck2));
		// The tab is hidden, not removed, so the same instance is shown again on return.
		assertTrue(explore.isHidden());
		click(host, R.id.tab2);
		assertTrue(explore.isVisible());
	}

	@Test
	public void taskTabLoadsTheSignedTaskPageAndStartsTheTaskService() throws Exception {
		// The location fix is set before login so the host can save the city; the task page must
		// then carry province and city headers.
		LocationClient.setLocation(new BDLocation(30.5, 114.3, "湖北省", "武汉市", "武汉市江汉路1号"));
		NewContainerActivity host = newContainer(login("13800000501", "secret5"));
		until(() -> "武汉市".equals(User.getCity(host)));
		click(host, R.id.tab1);
		WebView task = (WebView) TaskFragment.getInstance().getView().findViewById(R.id.wb);
		assertEquals(API.task, shadowOf(task).getLastLoadedUrl());
		Map<String, String> headers = shadowOf(task).getLastAdditionalHttpHeaders();
		assertEquals("湖北省", headers.get("province"));
		assertEquals("武汉市", headers.get("city"));
		// Without those headers the server answers with a failure text, while with the web view's
		// headers it names the user, so the headers carry the sign.
		assertTrue(get(API.task, Collections.singletonMap("x", "")).contains("认证失败"));
		assertTrue(get(API.task, headers).contains("用户 13800000501"));

		// Leaving the task tab and choosing it again must start the task service.
		click(host, R.id.tab2);
		click(host, R.id.tab1);
		assertEquals(TaskService.class.getName(), shadowOf(host).getNextStartedService().getComponent().getClassName());

		click(host, R.id.right_completed);
		WebView assist = (WebView) other(host).getView().findViewById(R.id.wb);
		assertEquals(API.taskList, shadowOf(assist).getLastLoadedUrl());
		String page = get(API.taskList, shadowOf(assist).getLastAdditionalHttpHeaders());
		// Passing the page's share link to the web view client must open a share chooser carrying
		// the completed-tasks text.
		shadowOf(assist).getWebViewClient().shouldOverrideUrlLoading(assist, link(page, "ifreefi://share"));
		Intent chooser = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("已完成任务", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void taskPagesSignOnlyTaskLinksAndTheirFileInputPicksAFile() {
		NewContainerActivity host = newContainer(login("13800000504", "secret5"));
		click(host, R.id.tab1);
		WebView task = (WebView) TaskFragment.getInstance().getView().findViewById(R.id.wb);
		// A link that is not a task page opens in container_other without the signed headers.
		shadowOf(task).getWebViewClient().shouldOverrideUrlLoading(task, "http://news.example/today");
		idle(10);
		WebView news = (WebView) other(host).getView().findViewById(R.id.wb);
		assertEquals("http://news.example/today", shadowOf(news).getLastLoadedUrl());
		assertTrue(shadowOf(news).getLastAdditionalHttpHeaders().isEmpty());

		click(host, R.id.left);
		click(host, R.id.right_completed);
		WebView assist = (WebView) other(host).getView().findViewById(R.id.wb);
		// An array holder, because the lambda can only assign into an effectively final variable.
		Uri[][] picked = new Uri[1][];
		// The file chooser must be accepted and start a chooser for result; the data URI of the
		// result must reach the callback.
		assertTrue(shadowOf(assist).getWebChromeClient().onShowFileChooser(assist, uris -> picked[0] = uris, null));
		Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
		assertEquals("content://media/external/images/7", picked[0][0].toString());
	}

	@Test
	public void localPagesShowTheNewStationWhenShownAgain() {
		NewContainerActivity host = newContainer(login("13800000505", "secret5"));
		User.saveCity(host, "武汉市");
		LocalFragment local = LocalFragment.getInstance();
		LocalWebFragment web = LocalWebFragment.getInstance(server.base() + "/page/local?city=x");
		host.getSupportFragmentManager().beginTransaction().add(R.id.container_other, local).add(R.id.container_other, web).commit();
		idle(10);
		// The city changes while both pages are hidden; showing them again must rebuild the
		// station label from the new city.
		host.getSupportFragmentManager().beginTransaction().hide(local).hide(web).commit();
		idle(10);
		User.saveCity(host, "长沙市");
		host.getSupportFragmentManager().beginTransaction().show(local).show(web).commit();
		idle(10);
		assertEquals("长沙站", ((TextView) local.getView().findViewById(R.id.left_location)).getText().toString());
		assertEquals("长沙站", ((TextView) web.getView().findViewById(R.id.left_location)).getText().toString());
	}

	@Test
	public void mallOpensAfterATokenRefreshAndItsLinksOpenTabs() throws Exception {
		NewContainerActivity host = newContainer(login("13800000502", "secret5"));
		String loginToken = User.getToken(host);
		WebView mall = openMall(host);
		String url = shadowOf(mall).getLastLoadedUrl();
		// Opening the mall refreshes the token, and the mall URL must carry the new token plus the
		// user params.
		assertNotEquals(loginToken, User.getToken(host));
		assertEquals(API.Shopping + "?token=" + User.getToken(host) + "&username=13800000502&usertype=psg&userfrom=app_psg", url);
		String page = get(url, Collections.emptyMap());
		assertTrue(page.contains("欢迎 13800000502"));

		// Each in-app link routes on its own: the task link selects the task tab, the box link the
		// internet tab, and the exploration link opens ExploreFragment in container_other.
		shadowOf(mall).getWebViewClient().shouldOverrideUrlLoading(mall, link(page, "ifreefi://page-task"));
		idle(10);
		assertEquals("任务", title(host));
		assertTrue(checked(host, R.id.tabCheck1) && !checked(host, R.id.tabCheck4));
		shadowOf(mall).getWebViewClient().shouldOverrideUrlLoading(mall, link(page, "ifreefi://page-box"));
		idle(10);
		assertEquals("上网", title(host));
		assertTrue(checked(host, R.id.tabCheck3));
		shadowOf(mall).getWebViewClient().shouldOverrideUrlLoading(mall, link(page, "ifreefi://page-exploration"));
		idle(10);
		assertTrue(other(host) instanceof ExploreFragment);
	}

	@Test
	public void payLinksAreAnsweredUnpaid() throws Exception {
		NewContainerActivity host = newContainer(login("13800000503", "secret5"));
		WebView mall = openMall(host);
		String page = get(shadowOf(mall).getLastLoadedUrl(), Collections.emptyMap());
		// Returning true means the web view does not load the pay link; a toast then says the
		// payment is not supported.
		assertTrue(shadowOf(mall).getWebViewClient().shouldOverrideUrlLoading(mall, link(page, "wxpay:")));
		assertEquals("暂不支持微信支付，订单未支付", ShadowToast.getTextOfLatestToast());

		// Builds a pay link whose payload is the test string encrypted under K.KeyPay with
		// DES/ECB/PKCS5 and written as uppercase hex, two digits per byte via b & 0xff. The
		// encrypted link must be answered with a different toast than the plain one.
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(K.KeyPay.getBytes(StandardCharsets.UTF_8))));
		StringBuilder hex = new StringBuilder("wxpay:");
		for (byte b : des.doFinal("wx_passenger|1900000109".getBytes(StandardCharsets.UTF_8)))
			hex.append(String.format("%02X", b & 0xff));
		assertTrue(shadowOf(mall).getWebViewClient().shouldOverrideUrlLoading(mall, hex.toString()));
		assertEquals("商品信息错误，请更换支付方式", ShadowToast.getTextOfLatestToast());
	}
}
