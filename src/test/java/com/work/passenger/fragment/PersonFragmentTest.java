/*
 * Covers the person tab and the screens it opens, all against the stub server. This includes the
 * profile, avatar capture or pick with upload, profile edits, the order, task and about pages,
 * feedback and the version check. person logs in and shows the tab, and open clicks a row and
 * returns the screen it brings up. tap and type act inside a fragment's view. Account fields set
 * before login are what the screens must display.
 */
package com.work.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.StubServer;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.library.app.instrument.DesUtil;
import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.User;
import com.work.passenger.utils.API;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class PersonFragmentTest extends PersonScreens {

	@Test
	public void profileShowsTheServersValues() {
		// addAccount returns the account, so setting the nickname here changes the same object
		// later read back through account.
		server.addAccount("13800000400", "secret1").nname = "小王";
		server.account("13800000400").inum = 12;
		server.account("13800000400").sex = 2;
		server.account("13800000400").area = "南京";
		server.account("13800000400").email = "w@mail.com";
		MainActivity main = person("13800000400", "secret1");
		// The name and points sit on consecutive lines, and the version label shows 1.0.
		assertTrue(until(() -> texts(main).contains("小王\n积分:12")));
		assertTrue(texts(main).contains("当前版本：1.0"));
		EditInfoFragment edit = open(main, R.id.person_name);
		assertEquals("南京", ((TextView) edit.getView().findViewById(R.id.et_address)).getText().toString());
		assertEquals("w@mail.com", ((TextView) edit.getView().findViewById(R.id.et_mail)).getText().toString());
		// sex 2 checks the girl button, and R.id.etNName does not exist in this screen, whose
		// nickname field is R.id.et_nickname.
		assertTrue(((RadioButton) edit.getView().findViewById(R.id.girl)).isChecked());
		assertNull(edit.getView().findViewById(R.id.etNName));
	}

	@Test
	public void avatarFromCameraOrAlbumIsUploadedAndShown() throws Exception {
		MainActivity main = person("13800000401", "secret1");
		until(() -> texts(main).contains("积分:0"));
		click(main, R.id.person_icon);
		// The first dialog item picks the camera; the test writes a 40 by 30 JPEG to the app's
		// output file before reporting RESULT_OK.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream o = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		ImageView icon = (ImageView) main.findViewById(R.id.person_icon);
		// The preview bitmap is kept so the later check can see the icon replaced after the
		// upload.
		Bitmap preview = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		assertTrue(until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		String first = server.account("13800000401").img;
		// A successful upload leaves the server with an image name containing avatar_.
		assertTrue(first.contains("avatar_"));
		assertTrue(until(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap() != preview));

		click(main, R.id.person_icon);
		// The second item opens the album picker, and returning the same file must store a new
		// image name.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertTrue(until(() -> !first.equals(server.account("13800000401").img)));
	}

	@Test
	public void editedProfileIsSavedAndShown() {
		MainActivity main = person("13800000402", "secret1");
		EditInfoFragment edit = open(main, R.id.person_name);
		type(edit, R.id.et_nickname, "新名字");
		// An invalid email blocks saving with a toast; after correcting it, the server holds all
		// four values, with girl saved as sex 2.
		type(edit, R.id.et_mail, "bad-mail");
		type(edit, R.id.et_address, "上海");
		tap(edit, R.id.girl);
		tap(edit, R.id.save);
		assertEquals("请填写正确的邮箱信息", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.et_mail, "new.name@my-mail.com");
		tap(edit, R.id.save);
		assertTrue(until(() -> "信息修改成功".equals(ShadowToast.getTextOfLatestToast())));
		StubServer.Account a = server.account("13800000402");
		assertEquals("新名字 new.name@my-mail.com 上海 2", a.nname + " " + a.email + " " + a.area + " " + a.sex);
		assertTrue(until(() -> texts(main).contains("新名字\n积分:0")));
	}

	@Test
	public void rowsOpenOrdersTasksAboutWithTheSession() {
		MainActivity main = person("13800000403", "secret1");
		MyOrderFragment orders = open(main, R.id.person_order);
		String url = shadowOf(((PullToRefreshWebView) orders.getView().findViewById(R.id.refreshWeb)).getRefreshableView()).getLastLoadedUrl();
		// The order page URL carries the current token, the user name and usertype psg, and the
		// token must not be empty.
		assertTrue(url, url.endsWith("/order-list?token=" + User.getToken(main) + "&username=13800000403&usertype=psg"));
		assertTrue(User.getToken(main).length() > 0);
		main.onBackPressed();
		TaskAssistFragment task = open(main, R.id.person_task);
		ShadowWebView web = shadowOf((WebView) task.getView().findViewById(R.id.wb));
		assertEquals(API.taskList, web.getLastLoadedUrl());
		// The task page loads API.taskList with header u set to DesUtil.encrypt of the phone
		// number.
		assertEquals(DesUtil.encrypt("13800000403"), web.getLastAdditionalHttpHeaders().get("u"));
		main.onBackPressed();
		AboutFragment about = open(main, R.id.about);
		// The about page is a bundled asset rather than a server page.
		assertEquals("file:///android_asset/gywm.html", shadowOf((WebView) about.getView().findViewById(R.id.wb)).getLastLoadedUrl());
	}

	@Test
	public void feedbackIsSentUnlessEmpty() {
		MainActivity main = person("13800000404", "secret1");
		OpinionFragment opinion = open(main, R.id.person_opinion);
		// Feedback is counted relative to the size before, so entries left by other tests do not
		// affect the check.
		int before = server.feedback().size();
		tap(opinion, R.id.opinion_send);
		assertEquals("请填写具体意见", ShadowToast.getTextOfLatestToast());
		type(opinion, R.id.opinion_content, "座椅太硬");
		tap(opinion, R.id.opinion_send);
		assertTrue(until(() -> server.feedback().size() == before + 1));
		// A filled send adds one entry with the user's number as contact, and the screen then
		// closes itself.
		assertEquals("13800000404 座椅太硬", server.feedback().get(before).get("contact") + " " + server.feedback().get(before).get("content"));
		assertTrue(until(() -> top(main) == null));
	}

	@Test
	public void versionCheckShowsTheDialogOrTheServersText() {
		MainActivity main = person("13800000405", "secret1");
		try {
			// Version code 1 counts as current and gives the up-to-date toast, while code 2 counts
			// as newer and brings the download dialog.
			server.setNewestVersion(1, "1.0", "", false);
			click(main, R.id.person_version_check);
			assertTrue(until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
			server.setNewestVersion(2, "2.0", "新版本", false);
			click(main, R.id.person_version_check);
			assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			assertEquals("有新版本，是否现在下载？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		} finally {
			// The finally block resets the server's version so later tests are not affected by it.
			server.setNewestVersion(0, "", "", false);
		}
	}
}
