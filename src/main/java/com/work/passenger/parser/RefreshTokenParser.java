/*
 * Exchanges the stored refresh token for a new token. setHeader adds rtoken read through User, and
 * getDataBase saves the returned "token" back through User.saveToken.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.bean.User;
import com.work.passenger.utils.API;
import com.work.passenger.utils.TextUtils;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class RefreshTokenParser extends BaseParser {

	public RefreshTokenParser(Context mContext) {
		super(mContext);
	}

	@Override
	public Map<String, String> setHeader() {
		// Starts from the base headers, so rtoken is added alongside them rather than replacing
		// them.
		Map<String, String> header = super.setHeader();
		header.put("rtoken", User.getRToken(mContext));
		return header;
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
		if(response != null) {
			JSONObject jsonObject = response.optJSONObject("message");
			String token = jsonObject.optString("token");
			// An empty or missing token leaves the saved token unchanged.
			if(!TextUtils.isEmpty(token)) {
				User.saveToken(mContext, token);
			}
		}
	}
	
	@Override
	public String getUrl() {
		return API.refreshToken;
	}

}
