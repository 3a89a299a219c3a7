/*
 * Issues a GET, with isCookie returning true, to a fixed test address instead of an API constant.
 * It sends no parameters and parses no response.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class Test extends BaseParser {

	public Test(Context mContext) {
		super(mContext);
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.10:8081/test";
	}

	@Override
	public boolean isCookie() {
		return true;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

}
