/*
 * Gives the personal-tab tests shortcuts to log in, start the tab host, find the page on top of
 * its container, and click, type or read views in that page. It also has a plain HTTP fetch that
 * re-reads what a WebView loaded. Most helpers go through the container_other slot, so they assume
 * the page under test was placed there.
 */
package com.work.passenger.newFragment.main;


import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.NewContainerActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;


/** Logs in and starts the new tab host as its login does; the shared PersonalFragment starts fresh in each test, as in a new process. */
public abstract class PersonalScreens extends Screens {
	/** The host as the login starts it, holding the login's PassengerBean, or without it when the bean is left out. */
	protected NewContainerActivity host(String phone, boolean bean) {
		// An unknown phone logs in with secret7, the password most tests give their accounts; a
		// known phone uses its stored password.
		Intent next = login(phone, server.account(phone) == null ? "secret7" : server.account(phone).pwd);
		// An empty intent drops the login's extras, which suits tests of a host that must load the
		// user itself.
		return newContainer(bean ? next : new Intent());
	}

	/** The host with tab 5 opened by a click on its tab view. */
	protected NewContainerActivity personal(String phone) {
		NewContainerActivity a = host(phone, true);
		click(a, R.id.tab5);
		return a;
	}

	@SuppressWarnings("unchecked")
	protected <T extends Fragment> T open(NewContainerActivity a, int id) {
		click(a, id);
		return (T) top(a);
	}

	protected Fragment top(NewContainerActivity a) {
		// Clicks queue fragment transactions; running them first lets the lookup see the page just
		// opened.
		a.getSupportFragmentManager().executePendingTransactions();
		return a.getSupportFragmentManager().findFragmentById(R.id.container_other);
	}

	protected void tap(Fragment page, int id) {
		page.getView().findViewById(id).performClick();
		// Idles after the click so work posted by the click runs before the caller checks
		// anything.
		idle(10);
	}

	protected void type(Fragment page, int id, String text) {
		((TextView) page.getView().findViewById(id)).setText(text);
	}

	protected String text(Fragment page, int id) {
		return ((TextView) page.getView().findViewById(id)).getText().toString();
	}

	protected WebView web(Fragment page) {
		// Each web page must hold its WebView under R.id.wb; a page without one gives null.
		return (WebView) page.getView().findViewById(R.id.wb);
	}

	/** The page the server answers for a URL the screen loaded. */
	protected String html(String url, Map<String, String> headers) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Null headers send the request bare; otherwise each header the WebView used is copied, so
		// the server sees the same request.
		if (headers != null)
			for (Map.Entry<String, String> h : headers.entrySet())
				c.setRequestProperty(h.getKey(), h.getValue());
		try (InputStream in = c.getInputStream()) {
			// The body is read as UTF-8; an error status throws from getInputStream instead of
			// returning the error page.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
