/*
 * Asks API.localstationGet for the local-station web address of the user's province and city, both
 * posted from User. The address is kept from message.localUrl.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.bean.User;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 所在城市地方站的网址
 */
public class LocalstationGetParser extends BaseParser {

	public String localUrl;

	public LocalstationGetParser(Context mContext) {
		super(mContext);
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Read when the request body is built, so a changed province or city is used by the next
		// request.
		params.add(new BasicNameValuePair("province", User.getProvince(mContext)));
		params.add(new BasicNameValuePair("city", User.getCity(mContext)));
		return params;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if (response != null) {
			JSONObject object = response.optJSONObject("message");
			// No message object leaves localUrl null. A message without the key gives an empty
			// string from optString.
			this.localUrl = object == null ? null : object.optString("localUrl");
		}
	}

	@Override
	public String getUrl() {
		return API.localstationGet;
	}
}
