/*
 * Tests how the background service reacts to a Wi-Fi connection. It reports the router's two MAC
 * addresses to the stub server and stores them in App. It then schedules a repeating alarm that
 * starts HttpRefreshService, and logout cancels that alarm and stops the service. The last test
 * feeds router text to GetMacParser directly.
 */
package com.work.passenger.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.work.passenger.App;
import com.work.passenger.Screens;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.parser.GetMacParser;
import com.work.passenger.utils.DialogTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class BackgroundServiceTest extends Screens {
	/**
	 * JUnit creates a new instance for each test, so these fields are read once per test.
	 */
	private final App app = (App) RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	private ServiceController<BackgroundService> connectWifi() {
		// The service is started first so it is already running when the connectivity broadcast
		// below is sent.
		ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		// The factory takes no type name, so mTypeName is set by reflection to name the network
		// WIFI.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		// The active network is set as well as broadcast, so code that asks ConnectivityManager
		// directly also sees Wi-Fi.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
		return service;
	}

	@Test
	public void reportsTheRouterMacOnWifiConnectAndStartsPolling() {
		loginToMain("13800000230", "secret230");
		connectWifi();
		assertTrue(until(() -> "00:1A:2B:3C:4D:5E".equals(server.account("13800000230").dmac)));
		assertEquals("A0:B1:C2:D3:E4:F5", server.account("13800000230").pmac);
		assertEquals("00:1A:2B:3C:4D:5E", app.getDmac());
		assertEquals("A0:B1:C2:D3:E4:F5", app.getPmac());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// Polling repeats every 1200 seconds, which is 20 minutes.
		assertEquals(1200 * 1000L, alarm.getIntervalMs());
		// Cleared so that the check below sees only the service the alarm started.
		shadowOf(app).clearStartedServices();
		shadowOf(alarms).fireAlarm(alarm);
		idle(10);
		assertEquals(HttpRefreshService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void logoutStopsThePolling() {
		MainActivity main = loginToMain("13800000231", "secret231");
		ServiceController<BackgroundService> service = connectWifi();
		assertTrue(until(() -> shadowOf(alarms).peekNextScheduledAlarm() != null));
		DialogTools.showCloseAPP(main);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		// The service must stop itself rather than be stopped through the test's controller.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void readsDmacAndPmacFromTheRouterText() {
		GetMacParser parser = new GetMacParser(app);
		// Two mac= values in order give dmac and then pmac, and spaces around a value are trimmed.
		assertTrue(parser.parserMac("mac= 0a:1b:2c:3d:4e:5f &mac=11:22:33:44:55:66"));
		assertEquals("0a:1b:2c:3d:4e:5f", app.getDmac());
		assertEquals("11:22:33:44:55:66", app.getPmac());
		// Dashes in place of colons fail, and so does a single mac value; these failures leave the
		// stored dmac unchanged.
		assertFalse(parser.parserMac("mac=00-1A-2B-3C-4D-5E&mac=11:22:33:44:55:66"));
		assertFalse(parser.parserMac("mac=00:1A:2B:3C:4D:5E"));
		assertEquals("0a:1b:2c:3d:4e:5f", app.getDmac());
		// Null input fails and clears both stored addresses, unlike the failures above.
		assertFalse(parser.parserMac(null));
		assertNull(app.getDmac());
		assertNull(app.getPmac());
	}
}
