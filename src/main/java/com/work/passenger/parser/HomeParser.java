/*
 * Describes the home request: it supplies the API.home address and returns null for both the GET
 * and POST parameter hooks, leaving everything else to BaseParser.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class HomeParser extends BaseParser{

	public HomeParser(Context mContext) {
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
	public String getUrl() {
		return API.home;
	}

}
