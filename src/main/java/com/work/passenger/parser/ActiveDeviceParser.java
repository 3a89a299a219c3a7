/*
 * Describes a GET to API.activeDevice that carries device details in its headers and reads back a
 * devicesession value. The headers start from BaseParser.setHeader and add version, screen,
 * network and identifier fields from Config, plus type psg. getDataBase stores
 * message.devicesession in the public field for the caller to read after parsing.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.library.app.instrument.Config;
import com.lidroid.xutils.http.client.HttpRequest;
import com.work.passenger.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class ActiveDeviceParser extends BaseParser {
	public ActiveDeviceParser(Context mContext) {
		super(mContext);
	}

	public String devicesession;

	@Override
	public String getUrl() {
		return API.activeDevice;
	}

	@Override
	public void getDataBase(JSONObject json) throws Exception {
		if (json != null) {
			// If message is missing or not an object, optJSONObject returns null and the chained
			// call throws, which getDataBase declares.
			devicesession = json.optJSONObject("message").optString(
					"devicesession");
		}
	}

	@Override
	public Map<String, String> setGetParams() {

		return null;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public Map<String, String> setHeader() {
		Map<String, String> map = super.setHeader();
		// A null IMEI is taken to mean Config has not been filled yet, so phoneInit runs before
		// any device field is read.
		if (Config.getImei() == null) {
			Config.phoneInit(mContext);
		}
		map.put("softver", Config.getSoftver());
		map.put("softvercode", "" + Config.getSoftvercode());
		map.put("imei", Config.getImei());
		map.put("ua", Config.getUa());
		map.put("mos", Config.getMos());
		// Screen width and height are sent as decimal text, for example 1080 becomes "1080".
		map.put("screenw", "" + Config.getScreenWidth());
		map.put("screenh", "" + Config.getScreenHeight());
		map.put("net", Config.getNet());
		map.put("imsi", Config.getImsi());
		map.put("mac", Config.getMac());
		map.put("chid", Config.getChid());
		map.put("type", "psg");
		return map;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

}
