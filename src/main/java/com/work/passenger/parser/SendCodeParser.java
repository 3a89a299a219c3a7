/*
 * Asks the sendCode endpoint to act on a phone number. It posts the phone together with type=psg
 * and sends no GET parameters.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendCodeParser extends BaseParser {

	private String phone;
	
	public SendCodeParser(Context mContext, String phone) {
		super(mContext);
		this.phone = phone;
	}
	
	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The phone value is sent exactly as passed to the constructor.
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("type", "psg"));
		return params;
	}

	@Override
	public String getUrl() {
		return API.sendCode;
	}

}
