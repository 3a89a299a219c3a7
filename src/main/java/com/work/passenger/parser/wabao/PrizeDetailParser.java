/*
 * Requests the detail of one exchanged prize by aid, posted as the only parameter, and reads the
 * reply's message object into an AwardExchangeBean.
 */
package com.work.passenger.parser.wabao;

import android.content.Context;

import com.work.passenger.bean.AwardExchangeBean;
import com.work.passenger.parser.BaseParser;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 已兑换奖品的详情
 */
public class PrizeDetailParser extends BaseParser {

	private String aid;
	public AwardExchangeBean awardExchangeBean;

	public PrizeDetailParser(Context mContext, String aid) {
		super(mContext);
		this.aid = aid;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A new list is built on every call, so two calls give equal but separate lists.
		params.add(new BasicNameValuePair("aid", aid));
		return params;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if (response != null) {
			// awardExchangeBean is replaced by each non-null reply, even one without message, in
			// which case the bean's getDataBase is handed null.
			awardExchangeBean = new AwardExchangeBean();
			awardExchangeBean.getDataBase(response.optJSONObject("message"));
		}
	}

	@Override
	public String getUrl() {
		return API.prizeDetail;
	}
}
