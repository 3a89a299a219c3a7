/*
 * Calls the delete-all-expired-prizes endpoint with no GET or POST parameters and overrides no
 * reply handling, so the reply gets only whatever treatment the base class gives it.
 */
package com.work.passenger.parser.wabao;

import android.content.Context;

import com.work.passenger.parser.BaseParser;
import com.work.passenger.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 删除全部已过期的奖品
 */
public class DelOverdueParser extends BaseParser {

	public DelOverdueParser(Context mContext) {
		super(mContext);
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
		return API.delOverdue;
	}
}
