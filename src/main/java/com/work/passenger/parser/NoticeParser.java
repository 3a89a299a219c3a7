/*
 * Loads one page of passenger notices with a GET request. The page number and type=psg are built
 * for both GET and POST parameters, and getHttpMethod selects GET. getDataBase turns each element
 * of the "message" array into a Notice and collects them, in server order, into the public list.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.passenger.bean.Notice;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeParser extends BaseParser{

	private int page;
	public List<Notice> list;
	
	public NoticeParser(Context mContext, int page) {
		super(mContext);
		this.page = page;
	}

	@Override
	public Map<String, String> setGetParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The page is sent as text, so page 2 becomes "2".
		params.put("page", String.valueOf(page));
		params.put("type", "psg");
		return params;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("type", "psg"));
		return params;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if(response != null) {
			// A fresh list is built on each non-null response, so a parsed page replaces the
			// previous one rather than appending to it. An empty array yields an empty list, not
			// null.
			list = new ArrayList<Notice>();
			JSONArray array = response.optJSONArray("message");
			for (int i = 0; i < array.length(); i++) {
				Notice notice = new Notice();
				JSONObject object = array.optJSONObject(i);
				notice.getDataBase(object);
				list.add(notice);
			}
		}
	}

	@Override
	public String getUrl() {
		return API.notice;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}
}
