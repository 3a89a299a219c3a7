/*
 * Fetches the ads of one slot. It posts the slot id with type psg to API.adList and turns the
 * message array into ADBean entries in the public list, which callers read after a successful
 * request. getAdvertisingId returns the slot id this parser was built for.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.bean.ADBean;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告位的广告列表
 */
public class AdListParser extends BaseParser {

	private String advertisingId;
	public List<ADBean> list;

	public AdListParser(Context mContext, String advertisingId) {
		super(mContext);
		this.advertisingId = advertisingId;
	}

	public String getAdvertisingId() {
		return advertisingId;
	}

	@Override
	public Map<String, String> setGetParams() {
		// No GET parameters; both values go in the POST body.
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("advertisingId", advertisingId));
		params.add(new BasicNameValuePair("type", "psg"));
		return params;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if (response != null) {
			// A response without a message array still yields an empty list. The list stays null
			// only when the response itself is null.
			list = new ArrayList<ADBean>();
			JSONArray array = response.optJSONArray("message");
			for (int i = 0; array != null && i < array.length(); i++) {
				ADBean bean = new ADBean();
				// A non-object entry gives a bean with null fields, which is still added, so
				// positions match the array.
				bean.getDataBase(array.optJSONObject(i));
				list.add(bean);
			}
		}
	}

	@Override
	public String getUrl() {
		return API.adList;
	}
}
