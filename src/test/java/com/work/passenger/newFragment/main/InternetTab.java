/*
 * Base class for tests of the internet tab of NewContainerActivity. It fixes the device location,
 * starts the activity from the login intent and waits for the map's four markers. It can also draw
 * from a treasure box with the server's result queued in advance. The answers of LocationClient
 * and PoiSearch are static, so the @After method clears them after every test.
 */
package com.work.passenger.newFragment.main;


import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.utils.K;


import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opens NewContainerActivity the way the login starts it; it opens on tab 3 (NewInternetFragment). */
public abstract class InternetTab extends Screens {

	/**
	 * Clears the static location and POI search answer so that no test inherits another test's
	 * values.
	 */
	@After
	public void noPosition() {
		LocationClient.setLocation(null);
		PoiSearch.setAnswer(null);
	}

	protected NewContainerActivity openInternet(String phone, boolean withBean) {
		// The location is set before the activity is built so that the tab sees it when it starts.
		LocationClient.setLocation(new BDLocation(30.58, 114.27, "湖北省", "武汉市", "武汉市江汉路1号"));
		Intent next = login(phone, "secret9");
		// Without the bean extra the activity starts with no passenger data and must fetch it;
		// NewInternetFragmentTest relies on this.
		if (!withBean)
			next.removeExtra(K.KEY_Data);
		NewContainerActivity host = Robolectric.buildActivity(NewContainerActivity.class, next.setClass(RuntimeEnvironment.getApplication(), NewContainerActivity.class)).setup().get();
		// Four markers on the map mark the tab as ready.
		until(() -> map(host).getMarkers().size() == 4);
		return host;
	}

	protected BaiduMap map(Activity host) {
		return ((MapView) host.findViewById(R.id.bmapView)).getMap();
	}

	/** Taps a treasure box with the server's next draw fixed; returns the result dialog. */
	protected Dialog draw(Activity host, String aid, int slot) {
		// The dialog showing before the draw is remembered so that the wait below cannot accept it
		// as the result.
		Dialog before = ShadowDialog.getLatestDialog();
		// slot is the piece index the server will award; NewInternetFragmentTest passes -1 for a
		// draw that wins nothing.
		server.queueDraw(aid, slot);
		until(() -> map(host).getMarkers().size() == 4);
		map(host).clickMarker(map(host).getMarkers().get(0));
		until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.imgBtnClose) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog is closed but still returned, so callers can inspect its views.
		dialog.findViewById(R.id.imgBtnClose).performClick();
		return dialog;
	}
}
