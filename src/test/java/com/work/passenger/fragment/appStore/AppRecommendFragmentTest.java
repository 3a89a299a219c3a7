/*
 * Covers the app-recommend list and the app detail page shown in container_other. It checks that
 * beans parse replies missing one of their arrays. It also checks that a download overwrites a
 * leftover file and turns the button into install, which then starts an APK intent. Finally it
 * opens detail pages, follows a "liked" app, downloads it and finds it in the download manager,
 * and checks that fewer likes than slots still fill the first slot.
 */
package com.work.passenger.fragment.appStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.AppDetailBean;
import com.work.passenger.bean.AppRecommendBean;
import com.work.passenger.parser.AppDetailLikeParser;
import com.work.passenger.utils.K;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppRecommendFragmentTest extends Screens {

	/**
	 * Only valid while a fragment is in container_other; otherwise getView is called on null.
	 */
	private View shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.container_other).getView();
	}

	@Test
	public void repliesWithoutAnAppListStillParse() throws Exception {
		AppRecommendBean noTop = new AppRecommendBean();
		// A reply with only "meddle" must still fill meddles; the next one has only "top" and
		// fills heads.
		noTop.getDataBase(new JSONObject("{\"meddle\":[{\"name\":\"地图导航\"}]}"));
		assertEquals("地图导航", noTop.meddles.get(0).name);
		AppRecommendBean noMeddle = new AppRecommendBean();
		noMeddle.getDataBase(new JSONObject("{\"top\":[{\"pkg\":\"com.example.map\"}]}"));
		assertEquals("com.example.map", noMeddle.heads.get(0).pkg);
		AppDetailBean detail = new AppDetailBean();
		detail.getDataBase(new JSONObject("{\"id\":\"2\",\"name\":\"音乐播放\"}"));
		assertEquals("音乐播放", detail.name);
		// A detail reply with no like array leaves list empty, not null.
		assertTrue(detail.list.isEmpty());
	}

	@Test
	public void listsAppsAndDownloadsThenInstalls() throws Exception {
		MainActivity main = loginToMain("13800000840", "secret1");
		// Inserts the page straight into container_other instead of reaching it through a menu.
		main.replaceFragment(new AppRecommendFragment(), null, R.id.container_other, true);
		idle(10);
		ListView lv = (ListView) shown(main).findViewById(R.id.lv);
		// Seven rows are expected from the server's app list.
		assertTrue(until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7));
		assertTrue(texts(main).contains("地图导航\n导航科技\n8M\n下载"));

		// Writes a leftover file at the download target first, so the checks below show it was
		// overwritten and not reused.
		File stale = new File(K.PATH + "13800000840", "com.example.map.apk");
		stale.getParentFile().mkdirs();
		Files.write(stale.toPath(), "stale".getBytes(StandardCharsets.UTF_8));
		// getChildAt counts laid-out rows only, so index 1 is the second visible row.
		lv.getChildAt(1).findViewById(R.id.btn_down).performClick();
		assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
		assertTrue(until(() -> "安装".equals(((Button) lv.getChildAt(1).findViewById(R.id.btn_down)).getText().toString())));
		// An APK is a ZIP archive, so a finished download must start with the bytes "PK"; the old
		// "stale" text would fail.
		assertEquals("PK", new String(Files.readAllBytes(stale.toPath()), 0, 2, StandardCharsets.UTF_8));
		lv.getChildAt(1).findViewById(R.id.btn_down).performClick();
		// In the install state, the same button starts a view intent for the downloaded file with
		// the APK MIME type.
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("com.example.map.apk"));
	}

	@Test
	public void detailShowsTheAppItsLikesAndTheDownloads() {
		MainActivity main = loginToMain("13800000841", "secret1");
		main.replaceFragment(new AppRecommendFragment(), null, R.id.container_other, true);
		idle(10);
		ListView lv = (ListView) shown(main).findViewById(R.id.lv);
		// Not asserted; it only waits until at least three rows are laid out, so getChildAt(2)
		// exists.
		until(() -> lv.getAdapter() != null && lv.getChildCount() > 2);
		lv.getChildAt(2).findViewById(R.id.layout_item).performClick();
		assertTrue(until(() -> texts(main).contains("音乐播放\n大小：11M\n版本：1.0.2")));
		assertTrue(texts(main).contains("音乐播放：声音工作室出品\n猜你喜欢\n下载\n"));

		View like = shown(main).findViewById(R.id.imageView3);
		// The third child of the like icon's parent is its name label, which shows a placeholder
		// until likes load.
		TextView likeName = (TextView) ((ViewGroup) like.getParent()).getChildAt(2);
		assertTrue(until(() -> !"应用".equals(likeName.getText().toString())));
		String name = likeName.getText().toString();
		// Opening a liked app replaces the detail page with that app's detail.
		like.performClick();
		idle(10);
		assertTrue(until(() -> texts(main).contains(name + "\n大小：")));
		shown(main).findViewById(R.id.download_start_btn).performClick();
		// After the download button, the page must show the install label for this app.
		assertTrue(until(() -> texts(main).contains(name + "：") && texts(main).contains("\n安装\n")));

		// The download manager must list the app just downloaded as finished.
		click(main, R.id.right_down);
		assertTrue(until(() -> texts(main).contains("下载管理\n" + name + "\n下载完成")));
	}

	@Test
	public void detailShowsFewerLikesThanItsRows() throws Exception {
		MainActivity main = loginToMain("13800000842", "secret1");
		Bundle args = new Bundle();
		args.putString(K.KEY_Data, "1");
		main.replaceFragment(new AppDetailFragment(), args, R.id.container_other, true);
		idle(10);
		// Kept so the parsed likes below can be passed straight to its callback.
		AppDetailFragment detail = (AppDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_other);
		TextView first = (TextView) ((ViewGroup) shown(main).findViewById(R.id.imageView1).getParent()).getChildAt(2);
		assertTrue(until(() -> !"应用".equals(first.getText().toString())));
		AppDetailLikeParser likes = new AppDetailLikeParser(main);
		// The reply has a single like, fewer than the layout's like slots.
		likes.getDataBase(new JSONObject("{\"code\":0,\"message\":[{\"appId\":\"2\",\"name\":\"只有一个\"}]}"));
		detail.onDataRequestSucceed(likes);
		// The first slot shows the one like; the call completing also shows that the empty slots
		// are tolerated.
		assertEquals("只有一个", first.getText().toString());
	}
}
