/*
 * Edits the profile through EditInfoFragment opened from the personal page. It shows the stored
 * nickname, sex, birthday, address and hobbies, refuses a nickname over 20 characters, and saves
 * new values to the server. It also refreshes the host's passengerBean and text, and shows the
 * saved values when reopened. The second test picks an avatar from the album and checks that it is
 * uploaded and shown.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.BaseInfoBean.Hobby;
import com.work.passenger.newFragment.main.PersonalScreens;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EditInfoFragmentTest extends PersonalScreens {

	/**
	 * Waits until the nickname field holds the expected name, so the profile reply has filled the
	 * page before it is read.
	 */
	private EditInfoFragment edit(NewContainerActivity host, String nname) {
		EditInfoFragment edit = open(host, R.id.tvNickName);
		assertTrue(until(() -> nname.equals(text(edit, R.id.etNName))));
		return edit;
	}

	/**
	 * Joins the names of the checked hobbies in grid order with no separator, so two checked
	 * hobbies give one string such as "AB".
	 */
	private String checked(EditInfoFragment edit) {
		GridView gv = (GridView) edit.getView().findViewById(R.id.gv);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < gv.getAdapter().getCount(); i++)
			if (((Hobby) gv.getAdapter().getItem(i)).check)
				sb.append(((Hobby) gv.getAdapter().getItem(i)).name);
		return sb.toString();
	}

	@Test
	public void savedProfileIsReadBackAndRefreshesTheTab() {
		server.addAccount("13800000740", "secret7").nname = "小李";
		server.account("13800000740").sex = 2;
		server.account("13800000740").birthday = "1990-5-6";
		server.account("13800000740").address = "杭州";
		// The stored hobbies are comma-separated; the page shows them as checked grid items.
		server.account("13800000740").hobby = "音乐,阅读";
		NewContainerActivity host = personal("13800000740");
		EditInfoFragment edit = edit(host, "小李");
		// Stored sex 2 must show the second sex label.
		assertEquals("女", text(edit, R.id.tvSex));
		assertEquals("1990-5-6", text(edit, R.id.tvBirthday));
		assertEquals("杭州", text(edit, R.id.etAddress));
		assertEquals("音乐阅读", checked(edit));
		// This layout has no et_nickname field.
		assertNull(edit.getView().findViewById(R.id.et_nickname));

		// 21 characters, one over the limit, so saving is refused with a toast and nothing is
		// sent.
		type(edit, R.id.etNName, "一二三四五六七八九十一二三四五六七八九十一");
		tap(edit, R.id.tvSave);
		assertEquals("填写昵称，限制20字以内", ShadowToast.getTextOfLatestToast());

		type(edit, R.id.etNName, "大李");
		type(edit, R.id.etAddress, "苏州");
		tap(edit, R.id.tvSex);
		// The choice is applied by the item click; the negative button only closes the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		tap(edit, R.id.tvBirthday);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are 0-based, so month 1 here is saved as 1991-2-3, with no zero
		// padding.
		picker.updateDate(1991, 1, 3);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		GridView gv = (GridView) edit.getView().findViewById(R.id.gv);
		// getView builds a fresh view for position 2; its click toggles that hobby on the shared
		// item.
		gv.getAdapter().getView(2, null, gv).performClick();
		tap(edit, R.id.tvSave);
		assertTrue(until(() -> "大李".equals(server.account("13800000740").nname)));
		assertEquals(1, server.account("13800000740").sex);
		assertEquals("1991-2-3", server.account("13800000740").birthday);
		assertEquals("苏州", server.account("13800000740").address);
		// Saved hobbies follow grid order, so the newly checked third item falls between the two
		// already set.
		assertEquals("音乐,电影,阅读", server.account("13800000740").hobby);
		// The host must show the new nickname and hold it in passengerBean.
		assertTrue(until(() -> texts(host).contains("大李") && "大李".equals(host.passengerBean.nickname)));

		EditInfoFragment again = edit(host, "大李");
		assertEquals("男", text(again, R.id.tvSex));
		assertEquals("1991-2-3", text(again, R.id.tvBirthday));
		assertEquals("苏州", text(again, R.id.etAddress));
		assertEquals("音乐电影阅读", checked(again));
	}

	@Test
	public void avatarFromTheAlbumIsUploaded() throws Exception {
		NewContainerActivity host = personal("13800000741");
		EditInfoFragment edit = edit(host, "");
		tap(edit, R.id.imgPhoto);
		// Item 1 of the photo dialog picks from the album and starts a pick activity for a result.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent album = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		File photo = File.createTempFile("album", ".jpg");
		try (FileOutputStream o = new FileOutputStream(photo)) {
			// Writes a real 40 by 30 JPEG so the picked file can be decoded and uploaded.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// Delivers the picked file's URI as if the album returned it.
		shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertTrue(until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
		// The server stores the uploaded image under its files path with an avatar_ prefix.
		assertTrue(server.account("13800000741").img.startsWith(server.base() + "/files/avatar_"));
		assertNotEquals(null, ((android.widget.ImageView) edit.getView().findViewById(R.id.imgPhoto)).getDrawable());
	}
}
