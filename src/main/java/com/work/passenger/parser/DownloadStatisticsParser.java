/*
 * Reports an app download event by posting appid and a caller-chosen type to
 * API.downloadStatistics, with no query parameters.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DownloadStatisticsParser extends BaseParser {
	
	private String appId;
	private String type;

	public DownloadStatisticsParser(Context mContext,String appId,String type) {
		super(mContext);
		this.appId = appId;
		this.type = type;
	}

	@Override
	public String getUrl() {
		return API.downloadStatistics;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		// Both values pass through unchanged. Unlike most parsers here, type is not fixed to psg;
		// it comes from whoever constructs the parser.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("appid", appId));
		list.add(new BasicNameValuePair("type", type));
		return list;
	}

}
