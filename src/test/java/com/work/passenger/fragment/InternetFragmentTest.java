/*
 * Exercises the internet tab, tab 0, against Robolectric's shadow WifiManager. connectedTo fakes
 * the current connection, and radioFinds delivers a fake scan through the scan-results broadcast.
 * enabledSsid reads the SSID of the last network the app enabled. The tests check the connection
 * label and the server ad with its link. They also check hotspot filtering and order, and the
 * automatic connect three seconds after a scan. Finally, they check that a hotspot already joined
 * is neither re-enabled nor reconnected on tap.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.newFragment.WebViewFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InternetFragmentTest extends TabScreens {

	private final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);

	private void connectedTo(String ssid, int netId) {
		shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder().setSsid(ssid.getBytes()).setNetworkId(netId).build());
	}

	private void radioFinds(MainActivity main, Object... ssidAndLevel) {
		// Arguments alternate name and level, so eight values make four results; an odd trailing
		// value is dropped by the integer division.
		ScanResult[] found = new ScanResult[ssidAndLevel.length / 2];
		for (int i = 0; i < found.length; i++) {
			found[i] = new ScanResult();
			found[i].SSID = (String) ssidAndLevel[2 * i];
			found[i].level = (Integer) ssidAndLevel[2 * i + 1];
			// Every result carries only [ESS] and no encryption flags, so each hotspot looks open.
			found[i].capabilities = "[ESS]";
		}
		shadowOf(wifi).setScanResults(Arrays.asList(found));
		main.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		idle(10);
	}

	private String enabledSsid() {
		// The pair's first value is the network id; the stored configuration SSID is in quotes,
		// hence the quoted strings asserted below.
		return shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).SSID;
	}

	@Test
	public void showsConnectionAndAdThatOpensItsLink() {
		connectedTo("ifreefi-bus1", 3);
		server.setAd("online", true, server.base() + "/page/ad?from=internet");
		MainActivity main = tab("13800000300", 0);
		assertTrue(texts(main).contains("当前连接：ifreefi-bus1"));
		assertNull(main.findViewById(R.id.bmapView));
		ImageView ad = (ImageView) main.findViewById(R.id.img_ad);
		// The image starts as R.drawable.ad and changes only once the server's ad has loaded.
		assertTrue(until(() -> shadowOf(ad.getDrawable()).getCreatedFromResId() != R.drawable.ad));
		click(main, R.id.img_ad);
		assertTrue(top(main) instanceof WebViewFragment);
		assertEquals(server.base() + "/page/ad?from=internet", shadowOf(web(top(main))).getLastLoadedUrl());
	}

	@Test
	public void scanListsHotspotsAndConnects() {
		MainActivity main = tab("13800000301", 0);
		click(main, R.id.open_wifi);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// From four results only bus2 and bus3 are listed, bus2 at -45 first with the
		// strong-signal label, and the scan closes the waiting dialog.
		radioFinds(main, "CMCC", -40, "ifreefi-bus3", -80, "my-ifreefi", -50, "ifreefi-bus2", -45);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView lv = (ListView) main.findViewById(R.id.lv);
		String shown = texts(main);
		assertTrue(shown, shown.contains("ifreefi-bus2\n信号强度：强\nifreefi-bus3\n"));
		assertFalse(shown.contains("CMCC") || shown.contains("my-ifreefi"));
		// Three seconds after the scan the app enables the first listed hotspot by itself.
		idle(3000);
		assertEquals("\"ifreefi-bus2\"", enabledSsid());
		// Reporting the enabled id as connected and broadcasting the state change updates the
		// connection label.
		connectedTo("ifreefi-bus2", shadowOf(wifi).getLastEnabledNetwork().first);
		main.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		idle(10);
		assertTrue(texts(main).contains("当前连接：ifreefi-bus2"));
		// Tapping the second row toasts the connect to bus3 and enables its configuration three
		// seconds later.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertEquals("正在连接ifreefi-bus3", ShadowToast.getTextOfLatestToast());
		idle(3000);
		assertEquals("\"ifreefi-bus3\"", enabledSsid());
	}

	@Test
	public void onTheHotspotAlreadySaysSo() {
		connectedTo("ifreefi-bus1", 3);
		MainActivity main = tab("13800000302", 0);
		click(main, R.id.open_wifi);
		radioFinds(main, "ifreefi-bus1", -50, "ifreefi-bus4", -40);
		idle(3000);
		// While already on bus1, which the scan lists, nothing is enabled automatically, and
		// tapping the second row only toasts.
		assertNull(shadowOf(wifi).getLastEnabledNetwork());
		ListView lv = (ListView) main.findViewById(R.id.lv);
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertEquals("当前WIFI已连接", ShadowToast.getTextOfLatestToast());
		idle(3000);
		assertNull(shadowOf(wifi).getLastEnabledNetwork());
	}
}
