/*
 * Registers an account by posting name, pwd and code taken from the constructor. Nothing is read
 * from the reply here.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegistParser extends BaseParser {

	private String name;
	private String pwd;
	private String code;
	
	public RegistParser(Context mContext, String name, String pwd, String code) {
		super(mContext);
		this.name = name;
		this.pwd = pwd;
		this.code = code;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		// The fields go in the order name, pwd, code, each value exactly as given to the
		// constructor.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("pwd", pwd));
		params.add(new BasicNameValuePair("code", code));
		return params;
	}

	@Override
	public String getUrl() {
		return API.regist;
	}

}
