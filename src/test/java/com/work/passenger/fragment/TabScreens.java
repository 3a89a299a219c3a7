/*
 * Test base that reaches a main-screen tab with a real click after login and finds what opened
 * over it. It can also fetch a URL over HTTP the way a WebView would. page lets a test check what
 * the server returns for the exact URL and headers the app gave loadUrl.
 */
package com.work.passenger.fragment;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;


/** Opens a tab of the main screen with a tap; the tabs' shared instances start fresh in each test, as in a new process. */
public abstract class TabScreens extends Screens {

	/**
	 * The password is always "secret1", so accounts used here must accept it.
	 */
	protected MainActivity tab(String phone, int index) {
		MainActivity main = loginToMain(phone, "secret1");
		// index picks one of tab0 to tab4; any value outside 0 to 4 throws
		// ArrayIndexOutOfBoundsException.
		click(main, new int[] { R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 }[index]);
		return main;
	}

	/** The page opened over the tabs. */
	protected Fragment top(MainActivity main) {
		// Unlike PersonScreens.top, pending transactions are not run first, so callers rely on the
		// click having finished them.
		return main.getSupportFragmentManager().findFragmentById(R.id.container_other);
	}

	/**
	 * Only valid for pages whose layout has a WebView with id wb.
	 */
	protected WebView web(Fragment page) {
		return (WebView) page.getView().findViewById(R.id.wb);
	}

	/** What the host's WebView would receive for the URL and headers the app passed to loadUrl. */
	protected String page(String url, Map<String, String> headers) throws Exception {
		// A plain GET over HttpURLConnection; null headers send no extra request properties.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (headers != null)
			for (Map.Entry<String, String> h : headers.entrySet())
				c.setRequestProperty(h.getKey(), h.getValue());
		try (InputStream in = c.getInputStream()) {
			// The body is always decoded as UTF-8, whatever Content-Type the server sends.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
