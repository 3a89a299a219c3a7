/*
 * Same parsing as ExploreParser, but it posts the user's province and city to API.localstation, so
 * the grid and banner lists describe the local station. Only the POST parameters and the URL
 * differ; setGetParams and getDataBase are inherited.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.bean.User;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 地方站：与探索同样的 tableList、bannerList，按所在城市取
 */
public class LocalstationParser extends ExploreParser {

	public LocalstationParser(Context mContext) {
		super(mContext);
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("province", User.getProvince(mContext)));
		params.add(new BasicNameValuePair("city", User.getCity(mContext)));
		return params;
	}

	@Override
	public String getUrl() {
		return API.localstation;
	}
}
