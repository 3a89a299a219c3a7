/*
 * Tests the internet tab of NewContainerActivity, started through InternetTab. It covers finding
 * and joining the vehicle hotspot, showing the location and navigating to a found place, and QR
 * scans that show text or open merchant pages. It also covers a location fix without a city,
 * treasure-box draws, and a menu entry that first fetches the user. Wi-Fi, connectivity, location
 * and POI search are all faked through Robolectric shadows or static test answers that are set
 * before the activity acts.
 */
package com.work.passenger.newFragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.work.passenger.R;
import com.work.passenger.activity.BNGuideActivity;
import com.work.passenger.activity.MyCaptureActivity;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.User;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

public class NewInternetFragmentTest extends InternetTab {

	/**
	 * Builds an open network scan result, with no security flags beyond ESS, with the given SSID
	 * and a signal level in dBm.
	 */
	private static ScanResult hotspot(String ssid, int level) {
		ScanResult sr = new ScanResult();
		sr.SSID = ssid;
		sr.capabilities = "[ESS]";
		sr.level = level;
		return sr;
	}

	@Test
	public void searchesTheVehicleWifiAndConnects() {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		// Only one of the two hotspots is expected in the list even though the other has the
		// stronger signal, so the filter is not by strength.
		shadowOf(wifi).setScanResults(Arrays.asList(hotspot("ifreefi-bus7", -45), hotspot("CoffeeShop", -30)));
		NewContainerActivity host = openInternet("13800000601", true);
		click(host, R.id.ctvInternet);
		View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		list.findViewById(R.id.relSearch).performClick();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// The list is filled asynchronously after the search tap, so the wait checks that the
		// adapter exists before reading its count.
		assertTrue(until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
		lv.performItemClick(null, 0, 0);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("ifreefi-bus7", ((TextView) ask.findViewById(R.id.tvSSID)).getText().toString());
		ask.findViewById(R.id.tvOk).performClick();
		idle(10);
		TextView state = (TextView) list.findViewById(R.id.tvConnectState);
		assertEquals("正在连接ifreefi-bus7", state.getText().toString());
		// The network id the app enabled is kept so that the faked connection below matches that
		// network.
		int netId = shadowOf(wifi).getLastEnabledNetwork().first;
		// The configured SSID is stored inside quotes, the form WifiConfiguration uses for text
		// SSIDs.
		assertEquals("\"ifreefi-bus7\"", wifi.getConfiguredNetworks().get(0).SSID);

		// Fakes the connection: a WifiInfo for the same network, then an active, connected Wi-Fi
		// NetworkInfo and a connectivity broadcast for the page's receiver.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("ifreefi-bus7");
		shadowOf(info).setNetworkId(netId);
		shadowOf(info).setRssi(-45);
		shadowOf(wifi).setConnectionInfo(info);
		NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The type name is written by reflection so that getTypeName reports WIFI.
		ReflectionHelpers.setField(net, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(net);
		host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, net));
		idle(10);
		assertEquals("已连接:ifreefi-bus7", state.getText().toString());
		// An RSSI of -45 is shown as a strong signal.
		assertEquals("信号强度: 强", ((TextView) list.findViewById(R.id.tvSignal)).getText().toString());
	}

	@Test
	public void showsTheLocationAndNavigatesToAFoundPlace() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The POI search answers with a single place, so one marker is expected after the search.
		PoiSearch.setAnswer(Arrays.asList(new PoiInfo("p1", "湖畔咖啡", "武汉市沿江大道8号", new LatLng(30.59, 114.29))));
		NewContainerActivity host = openInternet("13800000602", true);
		assertEquals("武汉市", ((TextView) host.findViewById(R.id.tvCity)).getText().toString());
		assertNull(host.findViewById(R.id.open_wifi));
		assertEquals("湖北省", User.getProvince(host));
		// The city from the fix is also sent to the server for the account; this arrives
		// asynchronously, hence the wait.
		assertTrue(until(() -> "武汉市".equals(server.account("13800000602").city)));

		type(host, R.id.etSearch, "咖啡");
		click(host, R.id.imgBtnSearch);
		assertTrue(until(() -> map(host).getMarkers().size() == 1));
		map(host).clickMarker(map(host).getMarkers().get(0));
		idle(10);
		AlertDialog detail = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("湖畔咖啡\n武汉市沿江大道8号", shadowOf(detail).getMessage().toString());
		// The negative button of the place dialog starts navigation, and the started intent is
		// then built into BNGuideActivity so its text can be read.
		detail.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		Intent guide = shadowOf(host).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(BNGuideActivity.class, guide).setup().get();
		// The navigation screen shows the device fix: its address and longitude come from the
		// location openInternet set, not from the chosen place.
		assertTrue(texts(screen).startsWith("导航：武汉市江汉路1号\n经度 114.27"));
	}

	/**
	 * Fakes a scan: it clicks the scan button, builds MyCaptureActivity from the request with the
	 * given result text, and feeds the capture screen's result back to the host.
	 */
	private void scan(NewContainerActivity host, int button, String text) {
		click(host, button);
		IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
		Activity capture = Robolectric.buildActivity(MyCaptureActivity.class, new Intent(scan.intent).putExtra("result", text)).setup().get();
		shadowOf(host).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		idle(10);
	}

	@Test
	public void qrScanShowsTextOrOpensTheMerchantPage() {
		NewContainerActivity host = openInternet("13800000603", true);
		// Plain text opens the scan result page.
		scan(host, R.id.imgBtnQr, "车厢编号 A07");
		assertTrue(texts(host).contains("扫描结果\n车厢编号 A07"));

		click(host, R.id.left);
		// A merchant page on the app's own server gets the username, token and psgId appended to
		// its query.
		String shop = server.base() + "/wifi_merchants_server/shop?id=3";
		scan(host, R.id.imgBtnQr, shop);
		WebView web = (WebView) host.findViewById(R.id.wb);
		assertEquals(shop + "&username=13800000603&token=" + User.getToken(host) + "&psgId=" + server.account("13800000603").pid,
				shadowOf(web).getLastLoadedUrl());

		click(host, R.id.left);
		// The same path on another host is loaded unchanged, without the user's details.
		String otherShop = "http://shop.example/wifi_merchants_server/shop?id=3";
		scan(host, R.id.imgBtnQr, otherShop);
		assertEquals(otherShop, shadowOf((WebView) host.findViewById(R.id.wb)).getLastLoadedUrl());
	}

	@Test
	public void aFixWithoutCityMovesTheMapAndTheOtherInternetPageKeepsTheUserFromOtherShops() {
		NewContainerActivity host = openInternet("13800000606", true);
		// A new fix with no province, city or address, a little north of the first; the location
		// button must still move the markers there.
		LocationClient.setLocation(new BDLocation(30.61, 114.27, null, null, null));
		click(host, R.id.imgBtnLocation);
		assertTrue(until(() -> map(host).getMarkers().size() == 4 && map(host).getMarkers().get(0).getPosition().latitude > 30.6));

		host.replaceFragment(new InternetFragment(), null, R.id.container_other, true);
		// InternetFragment stores the server's local-open ad image address once it loads.
		assertTrue(until(() -> (server.base() + "/files/adlist_psg_local_open_1.png").equals(User.getLocalstationOpenAd(host))));
		String otherShop = "http://shop.example/wifi_merchants_server/shop?id=3";
		// The fragment's own scan button, imgQr, also loads a foreign merchant page without the
		// user's details.
		scan(host, R.id.imgQr, otherShop);
		assertEquals(otherShop, shadowOf((WebView) host.findViewById(R.id.wb)).getLastLoadedUrl());
	}

	@Test
	public void treasureBoxDrawGivesAPieceOrNothing() {
		NewContainerActivity host = openInternet("13800000604", true);
		// A draw for slot 2 awards that piece: the win dialog shows tv1 and hides tv3, and the
		// server counts one piece at index 2.
		Dialog won = draw(host, "a1", 2);
		assertEquals(View.INVISIBLE, won.findViewById(R.id.tv3).getVisibility());
		assertEquals(View.VISIBLE, won.findViewById(R.id.tv1).getVisibility());
		assertEquals(1, server.account("13800000604").prizes.get("a1").pieces[2]);
		// Slot -1 wins nothing; that dialog has no tv3 at all, and the piece count stays at 1.
		Dialog nothing = draw(host, "a1", -1);
		assertNull(nothing.findViewById(R.id.tv3));
		assertEquals(1, server.account("13800000604").prizes.get("a1").pieces[2]);

		click(host, R.id.imgBtnAward);
		assertTrue(until(() -> texts(host).contains("流量券")));
		click(host, R.id.btnDetails);
		// The details page shows the single piece in tv3, and with only one piece the exchange
		// button stays disabled.
		assertTrue(until(() -> texts(host).contains("×1")));
		assertEquals("×1", ((TextView) host.findViewById(R.id.tv3)).getText().toString());
		assertEquals("", ((TextView) host.findViewById(R.id.tv1)).getText().toString());
		assertFalse(host.findViewById(R.id.btnPieceExchange).isEnabled());
	}

	@Test
	public void menuFetchesTheUserFirstThenOpensTourism() {
		// The activity is started without the bean extra, so passengerBean stays null until it is
		// fetched.
		NewContainerActivity host = openInternet("13800000605", false);
		// The first tap only fetches the user and does not open the tourism page; the second tap
		// opens it.
		click(host, R.id.ctvTourism);
		assertTrue(until(() -> host.passengerBean != null));
		assertEquals(server.account("13800000605").pid, host.passengerBean.pid);
		assertFalse(texts(host).contains("商旅"));
		click(host, R.id.ctvTourism);
		idle(10);
		assertTrue(texts(host).contains("商旅"));
	}
}
