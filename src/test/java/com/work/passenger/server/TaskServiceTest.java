/*
 * Runs TaskService against the stub server and checks three jobs. Device activation must happen
 * once and keep its session. The open-screen ad image must be downloaded or deleted to follow the
 * ad setting. Download reports must be sent once per state. Call counts come from the server's
 * request log and are compared before and after each start.
 */
package com.work.passenger.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.library.app.download.DownloadManager;
import com.library.app.download.DownloadService;
import com.library.app.instrument.Config;
import com.lidroid.xutils.http.HttpHandler;
import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.User;
import com.work.passenger.utils.K;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TaskServiceTest extends Screens {
	private final Context app = RuntimeEnvironment.getApplication();

	private void startTask() {
		Robolectric.buildService(TaskService.class).create().startCommand(0, 1);
	}

	/**
	 * Counts exact matches in the server log, so repeated requests show up.
	 */
	private int logged(String line) {
		return Collections.frequency(server.log(), line);
	}

	@Test
	public void activatesTheDeviceOnceAndKeepsTheSession() {
		loginToMain("13800000220", "secret220");
		startTask();
		assertTrue(until(() -> User.getDevicesession(app) != null));
		// The log line carries the device IMEI, so only this device's activations are counted.
		String line = "activeDevice " + Config.getImei();
		int calls = logged(line);
		String session = User.getDevicesession(app);
		startTask();
		// The condition can never hold and the result is dropped, so the call serves only as a
		// wait before the counts are compared.
		until(() -> false);
		// A second start must neither activate again nor replace the stored session.
		assertEquals(calls, logged(line));
		assertEquals(session, User.getDevicesession(app));
	}

	@Test
	public void prefetchesTheOpenAdImageOrDropsIt() {
		loginToMain("13800000221", "secret221");
		startTask();
		assertTrue(until(() -> User.getImgPath(app) != null));
		File image = new File(User.getImgPath(app));
		// The image must sit under K.PATH and be non-empty, which shows the file was actually
		// written.
		assertTrue(image.getPath().startsWith(K.PATH) && image.length() > 0);
		assertEquals(server.base() + "/page/ad", User.getImgLink(app));
		assertTrue(User.getIsShow(app));
		try {
			// Turning the ad off must delete the cached file and clear its path; finally turns it
			// back on.
			server.setAd("open", false, server.base() + "/page/ad");
			startTask();
			assertTrue(until(() -> !User.getIsShow(app)));
			assertFalse(image.exists());
			assertNull(User.getImgPath(app));
		} finally {
			server.setAd("open", true, server.base() + "/page/ad");
		}
	}

	@Test
	public void reportsDownloadsOnceAndListsThem() throws Exception {
		MainActivity main = loginToMain("13800000222", "secret222");
		String user = User.getName(app);
		DownloadManager downloads = DownloadService.getDownloadManager(app, user);
		downloads.addNewDownload(user, server.base() + "/files/com.example.map.apk", "地图导航", K.PATH + user + "/map.apk", true, false,
				"com.example.map", null, "1", null);
		// Waiting for SUCCESS means both the added report and the done report are due when the
		// service runs.
		assertTrue(until(() -> downloads.getDownloadInfo(0).getState() == HttpHandler.State.SUCCESS));
		// Baselines are taken before the service runs, so the checks count only the increase.
		int added = logged("appsub 1 1"), done = logged("appsub 1 2");
		startTask();
		idle(2000);
		assertTrue(until(() -> logged("appsub 1 1") == added + 1 && logged("appsub 1 2") == done + 1));
		startTask();
		idle(2000);
		// A wait only, as above, before checking that the second start repeated neither report.
		until(() -> false);
		assertEquals(added + 1, logged("appsub 1 1"));
		assertEquals(done + 1, logged("appsub 1 2"));

		click(main, R.id.right_down);
		idle(10);
		// The download list must show the title with its finished state.
		assertTrue(texts(main).contains("下载管理\n地图导航\n下载完成"));
	}
}
