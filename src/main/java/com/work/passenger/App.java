/*
 * Application subclass holding process-wide state: a persistent cookie store created in onCreate,
 * and two strings with plain getters and setters. setCookie merges cookies from another store into
 * the persistent one rather than replacing it. JPush is initialised in debug mode at start-up.
 */
package com.work.passenger;

import android.app.Application;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.PersistentCookieStore;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class App extends Application {
	private PersistentCookieStore cookieStore;
	private String pmac;
	private String dmac;

	public void setPmac(String pmac) {
		this.pmac = pmac;
	}

	public String getPmac() {
		return pmac;
	}

	public String getDmac() {
		return dmac;
	}

	public synchronized void setDmac(String dmac) {
		this.dmac = dmac;
	}

	public void clearCookie() {
		if (cookieStore != null) {
			cookieStore.clear();
		}
	}

	public CookieStore getCookie() {
		return cookieStore;
	}

	/**
	 * Adds the given store's cookies to the persistent store, so cookies already saved there are
	 * kept.
	 */
	public void setCookie(CookieStore cookie) {
		saveCookies(cookie);
	}

	private void initCookieStore() {
		cookieStore = new PersistentCookieStore(App.this);
	}

	// copies the given cookies into the persistent store
	private void saveCookies(CookieStore cookieStore) {
		// Nothing is copied if the given store is null or if onCreate has not yet created the
		// persistent store.
		if (cookieStore != null && this.cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			for (Cookie cookie : cookies) {
				this.cookieStore.addCookie(cookie);
			}
		} else {
			return;
		}
	}

	public void onCreate() {
		super.onCreate();
		initCookieStore();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Toast.makeText(this, "onTerminate", Toast.LENGTH_SHORT).show();
	}

}
