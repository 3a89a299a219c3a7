/*
 * Sends a GET for the first page of recommended apps with type psg and builds an AppRecommendBean
 * from the response's message object.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.passenger.bean.AppRecommendBean;
import com.work.passenger.utils.API;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AppRecommendParser extends BaseParser {
	public AppRecommendBean bean;

	public AppRecommendParser(Context mContext) {
		super(mContext);
	}

	@Override
	public String getUrl() {
		return API.appRecommend;
	}

	@Override
	public void getDataBase(JSONObject json) throws Exception {
		// With a null response the bean keeps its earlier value (null before the first parse);
		// otherwise a new bean replaces it.
		if (json != null) {
			bean = new AppRecommendBean();
			bean.getDataBase(json.optJSONObject("message"));
		}

	}

	@Override
	public Map<String, String> setGetParams() {
		Map<String, String> map = new HashMap<String, String>();
		// The page is fixed at 1; this class offers no way to ask for later pages.
		map.put("page", "1");
		map.put("type", "psg");
		return map;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

}
