/*
 * Requests the passenger's share link for one pid, sent as the only POST parameter with no GET
 * parameters, and stores the reply's message.url in the public url field.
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

/**
 * 乘客的推荐链接
 */
public class P2PParser extends BaseParser {

	private String pid;
	public String url;

	public P2PParser(Context mContext, String pid) {
		super(mContext);
		this.pid = pid;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pid", pid));
		return params;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if (response != null) {
			JSONObject object = response.optJSONObject("message");
			// With no message object, url becomes null. When message exists but has no url key,
			// optString gives an empty string rather than null. A null response leaves url as it
			// was.
			this.url = object == null ? null : object.optString("url");
		}
	}

	@Override
	public String getUrl() {
		return API.p2p;
	}
}
