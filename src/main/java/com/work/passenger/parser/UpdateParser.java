/*
 * Checks for an app update by posting the installed version code, the channel id read from assets,
 * type=psg and os=android. getHttpMethod names POST explicitly. getDataBase fills version, info,
 * apkurl and isUpgrade from the "message" object for the caller to read.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.library.app.instrument.Common;
import com.library.app.instrument.PhoneInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateParser extends BaseParser {

	public String version;
	public String info;
	public String apkurl;
	public boolean isUpgrade;
	
	public UpdateParser(Context mContext) {
		super(mContext);
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Concatenating with an empty string turns the numeric version code into text, so 12
		// becomes "12".
		params.add(new BasicNameValuePair("code", PhoneInfo.getSoftwareVersionCode(mContext) + ""));
		// trim strips surrounding whitespace, such as a trailing newline, from the channel id read
		// from the assets file.
		params.add(new BasicNameValuePair("chid", Common.readAssetsChId(mContext).trim()));
		params.add(new BasicNameValuePair("type", "psg"));
		params.add(new BasicNameValuePair("os", "android"));
		return params;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if(response != null) {
			JSONObject ob = response.optJSONObject("message");
			version = ob.optString("version");
			info = ob.optString("info");
			apkurl = ob.optString("apkurl");
			// optBoolean yields false when "isUpgrade" is absent or cannot be read as a boolean.
			isUpgrade = ob.optBoolean("isUpgrade");
		}
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.POST;
	}

	@Override
	public String getUrl() {
		return API.update;
	}
}
