/*
 * Checks that a scan result page keeps its text when NewContainerActivity is recreated, as happens
 * on rotation. The scan is faked by building MyCaptureActivity with a result extra and handing its
 * result back to the host.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.work.passenger.R;
import com.work.passenger.activity.MyCaptureActivity;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.newFragment.main.InternetTab;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class QRResultFragmentTest extends InternetTab {

	@Test
	public void scanResultStaysAfterTheScreenTurns() {
		// openInternet is not used because the test needs the ActivityController in order to
		// recreate the activity. The fixed location is set directly here and is cleared by the
		// @After method of InternetTab.
		LocationClient.setLocation(new BDLocation(30.58, 114.27, "湖北省", "武汉市", "武汉市江汉路1号"));
		ActivityController<NewContainerActivity> c = Robolectric.buildActivity(NewContainerActivity.class,
				login("13800000604", "secret9").setClass(RuntimeEnvironment.getApplication(), NewContainerActivity.class)).setup();
		NewContainerActivity host = c.get();
		click(host, R.id.imgBtnQr);
		IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
		Activity capture = Robolectric.buildActivity(MyCaptureActivity.class, new Intent(scan.intent).putExtra("result", "车厢编号 A07")).setup().get();
		// Hands the capture screen's result code and intent to the host as the answer to its
		// pending request.
		shadowOf(host).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		idle(10);
		assertTrue(texts(host).contains("扫描结果\n车厢编号 A07"));
		c.recreate();
		idle(10);
		assertTrue(texts(c.get()).contains("扫描结果\n车厢编号 A07"));
		// Takes the recreated activity through the end of its lifecycle.
		c.pause().stop().destroy();
	}
}
