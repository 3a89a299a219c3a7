/*
 * Checks WebViewFragment opened from the hotel entry on a MainActivity tab. It covers the title
 * copied from the finished page, share links that open a chooser, and back presses that step
 * through page history before leaving the page.
 */
package com.work.passenger.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.fragment.TabScreens;

import org.junit.Test;

public class WebViewFragmentTest extends TabScreens {

	@Test
	public void showsThePageTitleSharesAndStepsBack() {
		MainActivity main = tab("13800000360", 2);
		click(main, R.id.imgHotel);
		Fragment page = top(main);
		WebView wv = web(page);
		// onPageFinished is called by hand because the shadow WebView loads nothing; the call
		// makes the fragment copy the page title into the title bar.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, wv.getUrl());
		assertEquals(wv.getTitle(), ((TextView) page.getView().findViewById(R.id.title_tv)).getText().toString());
		// The share link is consumed, so the call returns true, and its title and url become the
		// shared text, joined by a newline.
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "ifreefi://share?title=酒店&url=http://h.example/1"));
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("酒店\nhttp://h.example/1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		// Two history entries let the first back press call goBack once and keep the page. The
		// history is then at its first entry, so the next back press removes the fragment.
		shadowOf(wv).pushEntryToHistory("http://touch.qunar.com/h5/hotel/");
		shadowOf(wv).pushEntryToHistory("http://touch.qunar.com/h5/hotel/list");
		main.onBackPressed();
		idle(10);
		assertEquals(1, shadowOf(wv).getGoBackInvocations());
		assertSame(page, top(main));
		main.onBackPressed();
		idle(10);
		assertEquals(null, top(main));
	}
}
