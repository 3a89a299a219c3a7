/*
 * Fetches base profile info with no GET or POST parameters and turns the reply's message object
 * into a BaseInfoBean held in infoBean.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.bean.BaseInfoBean;
import com.work.passenger.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 编辑资料用的基础信息，与 PersonParser 同一接口
 */
public class QueryBaseInfoParser extends BaseParser {

	public BaseInfoBean infoBean;

	public QueryBaseInfoParser(Context mContext) {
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
			// Every non-null reply makes a fresh bean, even when message is absent, in which case
			// BaseInfoBean.getDataBase is handed null. A null response leaves infoBean untouched.
			infoBean = new BaseInfoBean();
			infoBean.getDataBase(response.optJSONObject("message"));
		}
	}

	@Override
	public String getUrl() {
		return API.queryBaseInfo;
	}
}
