/*
 * Request description whose URL is supplied by the caller instead of fixed. It sends no query or
 * form parameters and takes its headers and cookies from BaseParser.
 */
package com.work.passenger.parser;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class AdIndexParser extends BaseParser {
	
	private String url;

	public AdIndexParser(Context mContext,String url) {
		super(mContext);
		this.url = url;
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

}
