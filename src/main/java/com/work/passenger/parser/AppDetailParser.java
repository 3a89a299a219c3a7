/*
 * Fetches one app's details by id with GET and fills an AppDetailBean from the response's message
 * object. The id is placed both in the query map and in the form list under the same key, and
 * getHttpMethod selects GET.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.passenger.bean.AppDetailBean;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AppDetailParser extends BaseParser {
	private String appId;
	public AppDetailBean appDetailBean;

	public AppDetailParser(Context mContext, String appId) {
		super(mContext);
		this.appId = appId;
	}

	@Override
	public void getDataBase(JSONObject json) throws Exception {
		// The base handling runs first; then a fresh bean replaces any earlier one on every parse.
		// A null json throws here because there is no null check.
		super.getDataBase(json);
		appDetailBean = new AppDetailBean();
		appDetailBean.getDataBase(json.optJSONObject("message"));
	}

	@Override
	public String getUrl() {
		return API.appDetail;
	}

	@Override
	public Map<String, String> setGetParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", appId);
		return map;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", appId));
		return params;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

}
