/*
 * Sends user feedback as a GET to API.feedback, putting the text in the query string together with
 * the stored user name as contact and type psg.
 */
package com.work.passenger.parser;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.passenger.bean.User;
import com.work.passenger.utils.API;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class FeedbackParser extends BaseParser {
	private String content;

	public FeedbackParser(Context mContext, String content) {
		super(mContext);
		this.content = content;
	}

	@Override
	public String getUrl() {
		return API.feedback;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@SuppressLint("NewApi")
	@Override
	public Map<String, String> setGetParams() {
		// Because the request is GET, the whole feedback text travels as a query parameter, and
		// setPostParams supplies no form list.
		Map<String, String> map = new HashMap<String, String>();
		map.put("contact", User.getName(mContext));
		map.put("content", content);
		map.put("type", "psg");
		return map;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

}
