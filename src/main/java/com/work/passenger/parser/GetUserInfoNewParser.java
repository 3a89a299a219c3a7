/*
 * Loads the current passenger's info from API.getUserInfo, sending no parameters. The message
 * object is parsed into a new PassengerBean.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.bean.PassengerBean;
import com.work.passenger.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 当前乘客的信息
 */
public class GetUserInfoNewParser extends BaseParser {

	public PassengerBean passengerBean;

	public GetUserInfoNewParser(Context mContext) {
		super(mContext);
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if (response != null) {
			// A bean is created for any non-null response, even when message is missing;
			// optJSONObject then passes null to PassengerBean.getDataBase.
			passengerBean = new PassengerBean();
			passengerBean.getDataBase(response.optJSONObject("message"));
		}
	}

	@Override
	public String getUrl() {
		return API.getUserInfo;
	}
}
