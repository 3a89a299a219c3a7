/*
 * Fetches the passenger-side internet advertisement. setPostParams sends type=psg, and getDataBase
 * copies the show flag, image and link from the response's "message" object into public fields.
 * Callers read those fields once the request completes.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class InternetAdParser extends BaseParser {

	/**
	 * Defaults to false when "show" is missing. It keeps its earlier value if an exception fires
	 * before it is assigned, because the catch below only prints the stack trace.
	 */
	public boolean isShow;
	public String img;
	public String link;
	
	public InternetAdParser(Context mContext) {
		super(mContext);
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", "psg"));
		return params;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		try {
			JSONObject object = response.optJSONObject("message");
			isShow = object.optBoolean("show", false);
			img = object.optString("img");
			link = object.optString("link");
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public String getUrl() {
		return API.internetAd;
	}
}
