/*
 * Posts phone, code and npwd form fields to API.forgotpass, with no query parameters. Unlike
 * ChangPwdParser, no old password is sent.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgotpassParser extends BaseParser {
	private String phone;
	private String code;
	private String npwd;



	public ForgotpassParser(Context mContext,String phone,String code,String npwd) {
		super(mContext);
		this.phone = phone;
		this.code = code;
		this.npwd = npwd;
	}

	@Override
	public String getUrl() {
		return API.forgotpass;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		// The fields follow the constructor's argument order, and all three are sent as given,
		// null values included.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("npwd", npwd));
		return params;
	}

}
