/*
 * Fetches the app-opening advertisement. type=psg is posted, and getDataBase reads show, img and
 * link from the "message" object into public fields. Any parsing exception is swallowed after its
 * stack trace is printed.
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

public class OpenAdParser extends BaseParser {

	/**
	 * False when the "show" key is absent. It keeps its earlier value if parsing throws before
	 * this field is assigned.
	 */
	public boolean show;
	public String img;
	public String link;
	
	public OpenAdParser(Context mContext) {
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
			show = object.optBoolean("show", false);
			img = object.optString("img");
			link = object.optString("link");
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public static void main(String[] args) {
	}

	@Override
	public String getUrl() {
		return API.appOpenAd;
	}
}
