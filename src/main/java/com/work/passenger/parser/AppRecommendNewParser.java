/*
 * Fetches the app recommendation page. It posts the page number and type psg to
 * API.appRecommendNew and splits the message object into three AppDetailBean lists: the top table,
 * the banner and the paged list. All three go through getList, so they follow the same rule for
 * missing data.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.bean.AppDetailBean;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用推荐：顶部四个应用 appTable、轮播 appBanner、分页列表 appList
 */
public class AppRecommendNewParser extends BaseParser {

	private int page;
	public List<AppDetailBean> appTable;
	public List<AppDetailBean> appBanner;
	public List<AppDetailBean> appList;

	public AppRecommendNewParser(Context mContext, int page) {
		super(mContext);
		this.page = page;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The page number is sent as text; for example, page 3 becomes "3".
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("type", "psg"));
		return params;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if (response != null) {
			JSONObject object = response.optJSONObject("message");
			// A missing message object or key gives an empty list for that part instead of null.
			// Callers can therefore iterate all three lists after any non-null response.
			appTable = getList(object == null ? null : object.optJSONArray("appTable"));
			appBanner = getList(object == null ? null : object.optJSONArray("appBanner"));
			appList = getList(object == null ? null : object.optJSONArray("appList"));
		}
	}

	private List<AppDetailBean> getList(JSONArray array) {
		List<AppDetailBean> list = new ArrayList<AppDetailBean>();
		for (int i = 0; array != null && i < array.length(); i++) {
			AppDetailBean bean = new AppDetailBean();
			// optJSONObject returns null for a non-object entry. The bean is added whatever
			// getDataBase does with that null, so list positions match array positions.
			bean.getDataBase(array.optJSONObject(i));
			list.add(bean);
		}
		return list;
	}

	@Override
	public String getUrl() {
		return API.appRecommendNew;
	}
}
