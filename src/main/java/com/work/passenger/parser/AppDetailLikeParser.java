/*
 * Sends a GET to API.appDetailLike with type=psg and turns the response's message array into a
 * list of AppDetailLikeBean objects. Each array element is passed, in order, to its own bean's
 * getDataBase.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.library.app.instrument.LogOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.work.passenger.bean.AppDetailLikeBean;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailLikeParser extends BaseParser {
	public List<AppDetailLikeBean> list;

	@Override
	public void getDataBase(JSONObject json) throws Exception {
		// Errors are logged, not thrown. If message is not an array, the list has already been
		// replaced with an empty one when length() throws, so callers see an empty list. A null
		// json throws before that, leaving list at its earlier value.
		try {
			JSONArray jsonArray = json.optJSONArray("message");
			list = new ArrayList<AppDetailLikeBean>();
			for (int i = 0; i < jsonArray.length(); i++) {
				AppDetailLikeBean bean = new AppDetailLikeBean();
				bean.getDataBase(jsonArray.optJSONObject(i));
				list.add(bean);
			}
		} catch (Exception e) {
			LogOut.e(e.getMessage());
		}

	}

	public AppDetailLikeParser(Context mContext) {
		super(mContext);
	}

	@Override
	public String getUrl() {
		return API.appDetailLike;
	}

	@Override
	public Map<String, String> setGetParams() {
		Map<String, String> map = new HashMap<String, String>();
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
