/*
 * Logs in with a name and password posted as form fields and returns true from isCookie.
 * getDataBase turns the response's "message" object into a PassengerBean, which callers read from
 * the public field after the request.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.bean.PassengerBean;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginParser extends BaseParser{
	
	private String name;
	private String pwd;
	
	public PassengerBean passengerBean;

	public LoginParser(Context mContext, String name, String pwd) {
		super(mContext);
		this.name = name;
		this.pwd = pwd;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("pwd", pwd));
		return params;
	}

	@Override
	public boolean isCookie() {
		return true;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		// A null response leaves passengerBean as it was, so callers should check it for null
		// before use.
		if(response != null) {
			JSONObject object = response.optJSONObject("message");
			passengerBean = new PassengerBean();
			passengerBean.getDataBase(object);
		}
	}
	
	@Override
	public String getUrl() {
		return API.login;
	}
}
