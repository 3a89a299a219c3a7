/*
 * Points the shared BaseParser request handling at the wallet cash endpoint. Both parameter hooks
 * return null, so this parser adds no query or form fields of its own.
 */
package com.work.passenger.parser.wallet;

import android.content.Context;

import com.work.passenger.parser.BaseParser;
import com.work.passenger.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Description: 提现接口
 * 
 */
public class CashParser extends BaseParser{

	public CashParser(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return API.walletCash;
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
