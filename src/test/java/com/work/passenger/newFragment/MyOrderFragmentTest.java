/*
 * Checks that the orders web page is loaded for the logged-in user. It also checks that the page's
 * WebViewClient intercepts payment links and answers them with an unpaid toast or a bad-order
 * toast. payLink builds those links in the encrypted hex form the fragment is expected to read.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.newFragment.main.PersonalScreens;
import com.work.passenger.utils.K;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyOrderFragmentTest extends PersonalScreens {

	/**
	 * Encrypts plain with DES in ECB mode with PKCS5 padding. The key is the first 8 UTF-8 bytes
	 * of K.KeyPay, padded with zeros if shorter. The ciphertext is written as uppercase hex after
	 * the wxpay: prefix. Padding rounds up to whole 8-byte blocks, so the 25-byte four-field text
	 * becomes 32 bytes, or 64 hex digits, and the 13-byte two-field text becomes 16 bytes, or 32
	 * digits.
	 */
	private static String payLink(String plain) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(Arrays.copyOf(K.KeyPay.getBytes("UTF-8"), 8))));
		StringBuilder hex = new StringBuilder("wxpay:");
		for (byte b : c.doFinal(plain.getBytes("UTF-8")))
			hex.append(String.format("%02X", b & 0xff));
		return hex.toString();
	}

	@Test
	public void ordersPageLoadsForTheUserAndPayLinksAnswerUnpaid() throws Exception {
		NewContainerActivity host = personal("13800000720");
		Fragment orders = open(host, R.id.linOrder);
		WebView web = ((PullToRefreshWebView) orders.getView().findViewById(R.id.refreshWeb)).getRefreshableView();
		String page = html(shadowOf(web).getLastLoadedUrl(), null);
		assertTrue(page.contains("我的订单") && page.contains("13800000720"));

		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, payLink("wxapp|partner|prepay|sign")));
		assertEquals("暂不支持微信支付，订单未支付", ShadowToast.getTextOfLatestToast());
		// A link with only two fields instead of four is answered as a product information error.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, payLink("wxapp|partner"));
		assertEquals("商品信息错误，请更换支付方式", ShadowToast.getTextOfLatestToast());
	}
}
