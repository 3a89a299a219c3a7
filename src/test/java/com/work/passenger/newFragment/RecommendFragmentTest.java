/*
 * Tests the referral page opened from the money tab: the rule page shown on top, the content of
 * the QR code, the rule and share buttons, and an image save that fails. The QR bitmap is read
 * back with ZXing, so the test checks the encoded text rather than the picture.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.newFragment.main.PersonalScreens;
import com.work.passenger.utils.API;
import com.work.passenger.utils.K;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RecommendFragmentTest extends PersonalScreens {

	@Test
	public void referralQrHoldsTheServersUrlAndRulesAndShareOpen() throws Exception {
		NewContainerActivity host = host("13800000780", true);
		click(host, R.id.ctvMoney);
		// Opening the page first puts the rule WebViewFragment on top. RecommendFragment is found
		// beneath it by tag, and left is tapped to return to it.
		assertTrue(until(() -> top(host) instanceof WebViewFragment));
		Fragment recommend = host.getSupportFragmentManager().findFragmentByTag("RecommendFragment");
		assertEquals(API.rule, shadowOf(web(top(host))).getLastLoadedUrl());
		tap(top(host), R.id.left);

		// Copies the ARGB pixels of the shown bitmap into px row by row, the form
		// RGBLuminanceSource takes, before binarizing and decoding them.
		Bitmap qr = ((BitmapDrawable) ((ImageView) recommend.getView().findViewById(R.id.imgQr)).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
		// The code must hold the server's registration page carrying this user's pid.
		assertEquals(server.base() + "/page/register?pid=" + server.account("13800000780").pid, text);

		tap(recommend, R.id.open);
		assertEquals(API.rule, shadowOf(web(top(host))).getLastLoadedUrl());
		tap(top(host), R.id.left);
		tap(recommend, R.id.imgBtnShare);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).getNextStartedActivity().getAction());
	}

	@Test
	public void savingTheQrWhereItsFolderCannotBeMadeSaysSo() {
		NewContainerActivity host = host("13800000781", true);
		click(host, R.id.ctvMoney);
		assertTrue(until(() -> top(host) instanceof WebViewFragment));
		Fragment recommend = host.getSupportFragmentManager().findFragmentByTag("RecommendFragment");
		tap(top(host), R.id.left);
		String path = K.PATH;
		// K.PATH is static and shared by all tests. It is pointed under a folder that does not
		// exist so that saving fails, and the finally block always restores it.
		K.PATH = path + "missing/passenger/";
		try {
			tap(recommend, R.id.framSaveImg);
			assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
		} finally {
			K.PATH = path;
		}
	}
}
