/*
 * Tests the app store reached from tab 2 of NewContainerActivity. It covers downloading, pausing,
 * resuming and installing an app, reporting the download, the detail page opened from a row or
 * from the banner, the liked-app slots, and lists shorter than the slots. Each screen is found as
 * the fragment in container_other, which each tap replaces. openStore waits until the list has
 * rows, and text and label read a TextView by id or by child position.
 */
package com.work.passenger.newFragment.appStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.library.app.download.DownloadInfo;
import com.library.app.view.ViewFlow;
import com.lidroid.xutils.http.HttpHandler;
import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.AppDetailBean;
import com.work.passenger.fragment.appStore.DownManageFragment;
import com.work.passenger.server.TaskService;
import com.work.passenger.utils.K;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppRecommendFragmentTest extends Screens {
	/**
	 * Returns whatever fragment container_other holds at the moment of the call; callers call it
	 * again after each tap because the fragment changes.
	 */
	private Fragment other(NewContainerActivity host) {
		return host.getSupportFragmentManager().findFragmentById(R.id.container_other);
	}

	private ListView openStore(NewContainerActivity host) {
		click(host, R.id.tab2);
		click(host, R.id.tv_down);
		ListView lv = (ListView) other(host).getView().findViewById(R.id.lv);
		// Returns once the list shows at least one row.
		until(() -> lv.getChildCount() > 0);
		return lv;
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private String label(View row, int child) {
		return ((TextView) ((ViewGroup) row).getChildAt(child)).getText().toString();
	}

	@Test
	public void downloadsPausesInstallsAndReportsTheDownload() {
		NewContainerActivity host = newContainer(login("13800000520", "secret5"));
		ListView lv = openStore(host);
		String name = text(lv.getChildAt(0), R.id.tv_name);
		// The server's download count for the first app is kept so the test can check that a
		// finished download is reported as one more.
		int count = Integer.parseInt(((AppDetailBean) lv.getAdapter().getItem(0)).downNum);
		View down = lv.getChildAt(0).findViewById(R.id.btn_down);
		down.performClick();
		// The second tap pauses the download the first tap started, which leaves its HttpHandler
		// in the cancelled state.
		down.performClick();
		DownloadInfo info = host.downloadManager.getDownloadInfo(0);
		assertEquals(HttpHandler.State.CANCELLED, info.getState());
		// After a short idle a third tap resumes the download, and the button turns to install
		// when it finishes.
		idle(100);
		lv.getChildAt(0).findViewById(R.id.btn_down).performClick();
		assertTrue(until(() -> "安装".equals(text(lv.getChildAt(0), R.id.btn_down))));
		lv.getChildAt(0).findViewById(R.id.btn_down).performClick();
		// Tapping install starts the package installer for the saved file, with the APK MIME type
		// and the download's save path.
		Intent install = shadowOf(host).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(info.getFileSavePath(), install.getData().getPath());

		// Starting TaskService sends the download report, and the test polls the DownloadInfo
		// until the upload is complete.
		Robolectric.buildService(TaskService.class).create().startCommand(0, 1);
		assertTrue(until(info::isUpLoadComplete));
		// The refresh below runs only after at least 300 ms of wall-clock time have passed since
		// the report finished.
		long sent = System.currentTimeMillis() + 300;
		until(() -> System.currentTimeMillis() > sent);
		Object before = lv.getAdapter();
		((AppRecommendFragment) other(host)).onPullDownToRefresh(null);
		// A pulled refresh installs a new adapter, so the wait compares against the old adapter
		// before the rows are read.
		until(() -> lv.getAdapter() != before && lv.getChildCount() > 0);
		// The row is found by its name, so the order of the refreshed list does not matter.
		for (int i = 0; i < lv.getChildCount(); i++)
			if (name.equals(text(lv.getChildAt(i), R.id.tv_name)))
				lv.getChildAt(i).findViewById(R.id.layout_item).performClick();
		idle(10);
		View detail = other(host).getView();
		assertEquals(name, text(detail, R.id.appNameText));
		// The detail page shows the server count plus the one reported download, and offers
		// install because the file is already saved.
		assertEquals("下载次数：" + (count + 1), text(detail, R.id.appDownNumText));
		assertEquals("安装", text(detail, R.id.download_start_btn));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.download_start_btn).getVisibility());
		detail.findViewById(R.id.img_manage).performClick();
		idle(10);
		// The manage button opens DownManageFragment, which lists the downloaded app by name.
		assertTrue(other(host) instanceof DownManageFragment);
		assertTrue(texts(host).contains(name));
	}

	@Test
	public void detailShowsTheBannerAppWithItsLikesAndDownloadsIt() {
		NewContainerActivity host = newContainer(login("13800000521", "secret5"));
		openStore(host);
		// Tapping the banner's selected image opens AppDetailFragmnet for the banner's app.
		View store = other(host).getView();
		((ViewFlow) store.findViewById(R.id.viewflow)).getSelectedView().findViewById(R.id.imgView).performClick();
		idle(10);
		AppDetailFragmnet detail = (AppDetailFragmnet) other(host);
		View page = detail.getView();
		// The liked-apps area becomes visible once the detail data arrives.
		assertTrue(until(() -> page.findViewById(R.id.appLike).getVisibility() == View.VISIBLE));
		assertEquals("下载", text(page, R.id.download_start_btn));
		page.findViewById(R.id.download_start_btn).performClick();
		assertTrue(until(() -> "安装".equals(text(page, R.id.download_start_btn))));
		// The fragment's argument under K.KEY_Data is the banner app, and the download just
		// started belongs to it.
		AppDetailBean banner = (AppDetailBean) detail.getArguments().getSerializable(K.KEY_Data);
		assertTrue(banner.img.contains("/files/app_banner_"));
		assertEquals(banner.appId, host.downloadManager.getDownloadInfo(0).getAppId());

		View like = page.findViewById(R.id.button2);
		// The liked app's name is the third child of the like button's parent, and it reads 应用
		// until data fills it.
		TextView likedName = (TextView) ((ViewGroup) like.getParent()).getChildAt(2);
		assertTrue(until(() -> !"应用".equals(likedName.getText().toString())));
		String liked = likedName.getText().toString();
		like.performClick();
		// Tapping the liked slot opens the detail page of that app.
		assertTrue(until(() -> other(host).getView() != null && liked.equals(text(other(host).getView(), R.id.appNameText))));
	}

	@Test
	public void storeAndDetailWithFewerAppsThanSlotsShowWhatCame() {
		// Makes the server answer app lists with only two apps; the finally block restores the
		// unlimited list so other tests are unaffected.
		server.listApps(2);
		try {
			NewContainerActivity host = newContainer(login("13800000522", "secret5"));
			ListView lv = openStore(host);
			View store = other(host).getView();
			// The store's group labels still render when only two apps come back.
			assertTrue(until(() -> "地图导航".equals(label(store.findViewById(R.id.lin1), 0))));
			assertEquals("排行", label(store.findViewById(R.id.lin3), 0));
			lv.getChildAt(0).findViewById(R.id.layout_item).performClick();
			idle(10);
			View page = other(host).getView();
			assertTrue(until(() -> page.findViewById(R.id.appLike).getVisibility() == View.VISIBLE));
			// With two apps the third liked slot keeps its 应用 placeholder name.
			assertEquals("应用", label((View) page.findViewById(R.id.button3).getParent(), 2));
		} finally {
			server.listApps(Integer.MAX_VALUE);
		}
	}
}
