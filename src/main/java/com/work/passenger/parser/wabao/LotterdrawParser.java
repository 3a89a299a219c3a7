/*
 * Runs one draw with no request parameters and reads awardLocal and awardImg from the reply's
 * message object.
 */
package com.work.passenger.parser.wabao;

import android.content.Context;

import com.work.passenger.parser.BaseParser;
import com.work.passenger.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 挖宝抽奖：awardLocal 为 0 到 5 时中了该位置的碎片，其他值为未中奖
 */
public class LotterdrawParser extends BaseParser {

	/**
	 * -1 means no result has been parsed yet. It stays -1 if the reply or its message object is
	 * missing.
	 */
	public int awardLocal = -1;
	public String awardImg;

	public LotterdrawParser(Context mContext) {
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
	public void getDataBase(JSONObject response) throws Exception {
		if (response != null) {
			JSONObject object = response.optJSONObject("message");
			if (object != null) {
				// The -1 default also covers a missing awardLocal key, so that case counts as no
				// piece won.
				this.awardLocal = object.optInt("awardLocal", -1);
				this.awardImg = object.optString("awardImg");
			}
		}
	}

	@Override
	public String getUrl() {
		return API.lotterdraw;
	}
}
