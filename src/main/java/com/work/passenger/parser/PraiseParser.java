/*
 * Posts a single did field to the praise endpoint. It sends no GET parameters and reads no
 * response fields here.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PraiseParser extends BaseParser {

	/**
	 * Held from construction and sent unchanged as the only POST field.
	 */
	private String did;
	
	public PraiseParser(Context mContext, String did) {
		super(mContext);
		this.did = did;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("did", did));
		return params;
	}

	@Override
	public String getUrl() {
		return API.praise;
	}

}
