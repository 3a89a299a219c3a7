/*
 * Issues a GET to the nRefresh endpoint with no parameters and with isCookie returning true. The
 * response body is not parsed by this class.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.passenger.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RefreshParser extends BaseParser {

	public RefreshParser(Context mContext) {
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
	public boolean isCookie() {
		return true;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public String getUrl() {
		return API.nRefresh;
	}

}
