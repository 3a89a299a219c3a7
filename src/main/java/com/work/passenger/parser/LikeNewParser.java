/*
 * Fetches the guess-you-like apps with a GET to API.appDetailLike, sending type=psg as a query
 * parameter. The message array is parsed into full AppDetailBean entries.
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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 猜你喜欢，每项为完整的应用信息
 */
public class LikeNewParser extends BaseParser {

	public List<AppDetailBean> list;

	public LikeNewParser(Context mContext) {
		super(mContext);
	}

	@Override
	public Map<String, String> setGetParams() {
		// Sent as query parameters, matching the GET method chosen below; no POST body is built.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "psg");
		return map;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if (response != null) {
			// Created for any non-null response, so a missing array gives an empty list.
			list = new ArrayList<AppDetailBean>();
			JSONArray array = response.optJSONArray("message");
			for (int i = 0; array != null && i < array.length(); i++) {
				AppDetailBean bean = new AppDetailBean();
				bean.getDataBase(array.optJSONObject(i));
				list.add(bean);
			}
		}
	}

	@Override
	public String getUrl() {
		return API.appDetailLike;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		// Forces GET for this request.
		return HttpRequest.HttpMethod.GET;
	}
}
