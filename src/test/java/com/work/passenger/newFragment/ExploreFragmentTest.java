package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.library.app.view.ViewFlow;
import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.LoginActivity;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.adapter.ADAdapter;
import com.work.passenger.utils.K;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ExploreFragmentTest extends Screens {
	private ActivityController<NewContainerActivity> started;

	@After
	public void closeHost() {
		started.pause().stop().destroy();
	}

	private NewContainerActivity host(String phone) {
		server.addAccount(phone, "secret5");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_num, phone);
		type(login, R.id.login_password, "secret5");
		click(login, R.id.login_btn);
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity().setClass(login, NewContainerActivity.class);
		started = Robolectric.buildActivity(NewContainerActivity.class, next).setup();
		return started.get();
	}

	private String opened(NewContainerActivity host) {
		return host.getSupportFragmentManager().findFragmentById(R.id.container_other).getArguments().getString(K.KEY_URL);
	}

	@Test
	public void showsTheExploreGridBannersAndAds() {
		NewContainerActivity host = host("13800000510");
		click(host, R.id.tab2);
		View page = ExploreFragment.getInstance().getView();
		GridView gv = (GridView) page.findViewById(R.id.gv);
		ViewFlow ads = (ViewFlow) page.findViewById(R.id.viewflow);
		until(() -> gv.getAdapter() != null && ads.getAdapter() != null);
		assertEquals(4, gv.getAdapter().getCount());
		assertEquals(4, ((ListView) page.findViewById(R.id.lv)).getAdapter().getCount());
		assertTrue(texts(host).contains("老街茶馆\n江边烧烤\n城南书店\n湖畔咖啡"));
		assertTrue(ads.getAdapter() instanceof ADAdapter);
		assertEquals(View.GONE, page.findViewById(R.id.defaultAd).getVisibility());

		ads.getSelectedView().findViewById(R.id.imgView).performClick();
		idle(10);
		assertTrue(opened(host).contains("slot=" + K.AdPsgExplore));
		host.onBackPressed();
		idle(10);
		gv.getChildAt(1).findViewById(R.id.app_icon).performClick();
		idle(10);
		assertTrue(opened(host).endsWith("/page/shop?id=2"));
	}
}
