/*
 * Posts the old and new passwords as the form fields opwd and npwd to API.changpwd. There are no
 * query parameters; the user is identified only through BaseParser's token and username headers.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangPwdParser extends BaseParser {
	private String opwd;

	private String npwd;

	public ChangPwdParser(Context mContext, String opwd, String npwd) {
		super(mContext);
		this.opwd = opwd;
		this.npwd = npwd;
	}

	@Override
	public String getUrl() {
		return API.changpwd;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Both values are sent exactly as given; nothing here checks for empty or equal passwords.
		params.add(new BasicNameValuePair("opwd", opwd));
		params.add(new BasicNameValuePair("npwd", npwd));
		return params;
	}

}
