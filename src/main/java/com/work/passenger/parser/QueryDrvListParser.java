/*
 * Fetches one page of the driver list by GET. setGetParams carries the page number and
 * getHttpMethod selects GET. getDataBase maps each object in the "message" array to a DrvBean and
 * stores it in mList, keeping the server's order.
 */
package com.work.passenger.parser;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.passenger.bean.DrvBean;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QueryDrvListParser extends BaseParser {

	private int page;
	public List<DrvBean> mList;
	
	public QueryDrvListParser(Context mContext, int page) {
		super(mContext);
		this.page = page;
	}

	@SuppressLint("NewApi")
	@Override
	public Map<String, String> setGetParams() {
		// Only the page number is sent, as text, so page 3 becomes "3".
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		return params;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		
		return null;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if(response != null) {
			// mList is replaced on every non-null response, so it holds one page at a time. With
			// an empty array it ends up empty, not null.
			mList = new ArrayList<DrvBean>();
			JSONArray array = response.optJSONArray("message");
			for (int i = 0; i < array.length(); i++) {
				DrvBean bean = new DrvBean();
				JSONObject object = array.optJSONObject(i);
				bean.getDataBase(object);
				mList.add(bean);
			}
		}
	}

	@Override
	public String getUrl() {
		return API.queryDrvList;
	}

	@Override
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

}
