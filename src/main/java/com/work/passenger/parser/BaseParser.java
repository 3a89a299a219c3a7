/*
 * Common base for the app's request descriptions. Any subclass that does not override setHeader
 * sends the App's dmac and pmac values, os=android, and the stored user token and name. Cookies
 * live in the App object, so all parsers share one store. getCookie(store) writes the given store
 * into the App, and setCookie() returns it.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.library.app.parser.AbsParser;
import com.work.passenger.App;
import com.work.passenger.bean.User;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;

public abstract class BaseParser extends AbsParser {

	public BaseParser(Context mContext) {
		super(mContext);
	}

	@Override
	public Map<String, String> setHeader() {
		// A new map is built on every call, so subclasses such as ActiveDeviceParser can add
		// entries without affecting other requests.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dmac", ((App) this.mContext.getApplicationContext()).getDmac());
		map.put("pmac", ((App) this.mContext.getApplicationContext()).getPmac());
		map.put("os", "android");
		map.put("token", User.getToken(this.mContext));
		map.put("username", User.getName(this.mContext));
		return map;
	}

	@Override
	public boolean isCookie() {
		return false;
	}

	@Override
	public void getCookie(CookieStore cookie) {
		((App) this.mContext.getApplicationContext()).setCookie(cookie);
	}

	@Override
	public CookieStore setCookie() {
		return ((App) this.mContext.getApplicationContext()).getCookie();
	}

}
