/*
 * Starts HttpRefreshService twice. With the usual router MACs, the server must record a later
 * visit time for the account. With unknown MACs on a named Wi-Fi, the server must log a suberr
 * report that carries the SSID.
 */
package com.work.passenger.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import backend.StubServer;

import com.work.passenger.fragment.TabScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

public class HttpRefreshServiceTest extends TabScreens {

	@Test
	public void refreshesTheSessionOrReportsABadRouterMac() {
		loginToMain("13800000240", "secret240");
		StubServer.Account account = server.account("13800000240");
		// The visit time before the refresh; the service must raise it.
		long seen = account.seen;
		Robolectric.buildService(HttpRefreshService.class).create().startCommand(0, 1);
		assertTrue(until(() -> account.seen > seen));

		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("Bus-WiFi");
		shadowOf(info).setNetworkId(1);
		// The SSID set here is the one the suberr log line must carry.
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		try {
			server.setRouter("unknown", "unknown");
			Robolectric.buildService(HttpRefreshService.class).create().startCommand(0, 1);
			assertTrue(until(() -> server.log().stream().anyMatch(l -> l.startsWith("suberr Bus-WiFi "))));
		} finally {
			// Restored in finally so a failed assert does not leave unknown MACs for later tests.
			server.setRouter("00:1A:2B:3C:4D:5E", "A0:B1:C2:D3:E4:F5");
		}
	}
}
