/*
 * Posts the pmac and dmac values held by the App application object, plus type=psg, to the Submac
 * endpoint. It sends no GET parameters.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.App;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SubMacParser extends BaseParser {

	public SubMacParser(Context mContext) {
		super(mContext);
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The cast requires the application context to be an App instance; otherwise a
		// ClassCastException is thrown while the parameters are built.
		params.add(new BasicNameValuePair("pmac", ((App)mContext.getApplicationContext()).getPmac()));
		params.add(new BasicNameValuePair("dmac", ((App)mContext.getApplicationContext()).getDmac()));
		params.add(new BasicNameValuePair("type", "psg"));
		return params;
	}

	@Override
	public String getUrl() {
		return API.Submac;
	}

}
