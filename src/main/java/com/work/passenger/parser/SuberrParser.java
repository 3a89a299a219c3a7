/*
 * Reports to the Suberr endpoint using headers only. setHeader extends the base headers with ssid,
 * softcode, mobile, os and type, and there are no GET or POST parameters.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.library.app.instrument.Config;
import com.work.passenger.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class SuberrParser extends BaseParser {

	private String ssid;
	
	public SuberrParser(Context mContext, String ssid) {
		super(mContext);
		this.ssid = ssid;
	}
	
	@Override
	public Map<String, String> setHeader() {
		Map<String, String> header = super.setHeader();
		// A null IMEI is taken to mean Config has not been set up yet, so phoneInit runs before
		// the software code and user agent are read below.
		if(Config.getImei() == null) {
			Config.phoneInit(mContext);
		}
		header.put("ssid", ssid);
		header.put("softcode", String.valueOf(Config.getSoftvercode()));
		header.put("mobile", Config.getUa());
		header.put("os", "android");
		header.put("type", "psg");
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
	public String getUrl() {
		return API.Suberr;
	}

}
