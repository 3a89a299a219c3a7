/*
 * Builds the POST body for exchanging one prize: aid is always sent, and the address, phone and
 * name are added when a delivery address was given.
 */
package com.work.passenger.parser.wabao;

import android.content.Context;

import com.work.passenger.parser.BaseParser;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 兑换奖品；实物奖品带收货地址、电话、姓名，虚拟奖品三者为 null
 */
public class ExchangeParser extends BaseParser {

	private String aid;
	private String addr;
	private String phone;
	private String name;

	public ExchangeParser(Context mContext, String aid, String addr, String phone, String name) {
		super(mContext);
		this.aid = aid;
		this.addr = addr;
		this.phone = phone;
		this.name = name;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("aid", aid));
		// addr alone decides whether the three delivery fields are sent. If addr is non-null but
		// phone or name is null, those pairs are still added with null values. For example, a null
		// addr sends only aid.
		if (addr != null) {
			params.add(new BasicNameValuePair("addr", addr));
			params.add(new BasicNameValuePair("phone", phone));
			params.add(new BasicNameValuePair("name", name));
		}
		return params;
	}

	@Override
	public String getUrl() {
		return API.exchange;
	}
}
