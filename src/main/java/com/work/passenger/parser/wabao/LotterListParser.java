/*
 * Pages through the user's prizes: type and page are sent as POST parameters, and each element of
 * the reply's message array becomes an AwardBean in list. Both values are fixed at construction,
 * so another page needs another instance.
 */
package com.work.passenger.parser.wabao;

import android.content.Context;

import com.work.passenger.bean.AwardBean;
import com.work.passenger.parser.BaseParser;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的奖品列表，type 1 进行中 2 已过期，page 从 0 开始
 */
public class LotterListParser extends BaseParser {

	private String type;
	private int page;
	public List<AwardBean> list;

	public LotterListParser(Context mContext, String type, int page) {
		super(mContext);
		this.type = type;
		this.page = page;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", type));
		// page is sent as decimal text, so 0 is sent as "0".
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		return params;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if (response != null) {
			// Each reply replaces list, so it holds one page only. A missing array gives an empty
			// list; otherwise there is one entry per array element, including null elements.
			list = new ArrayList<AwardBean>();
			JSONArray array = response.optJSONArray("message");
			for (int i = 0; array != null && i < array.length(); i++) {
				AwardBean bean = new AwardBean();
				bean.getDataBase(array.optJSONObject(i));
				list.add(bean);
			}
		}
	}

	@Override
	public String getUrl() {
		return API.lotterList;
	}
}
