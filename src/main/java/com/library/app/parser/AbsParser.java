/*
 * Base for request definitions: a subclass names the URL and supplies GET parameters and POST
 * pairs. It may override hooks for headers, cookies, handling of the parsed JSON and the HTTP
 * method. By default it sends no headers, uses no cookies, ignores the JSON and uses POST.
 */
package com.library.app.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.json.JSONObject;

public abstract class AbsParser implements InterfaceParser {

	protected Context mContext;

	public AbsParser(Context mContext) {
		this.mContext = mContext;
	}

	public abstract Map<String, String> setGetParams();

	public abstract List<NameValuePair> setPostParams() throws Exception;

	public Map<String, String> setHeader() {
		return null;
	}

	public boolean isCookie() {
		return false;
	}

	public void getCookie(CookieStore cookie) {
	}

	public CookieStore setCookie() {
		return null;
	}

	public void getDataBase(JSONObject json) throws Exception {
	}

	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.POST;
	}
}
