/*
 * Requests driver information by GET with no parameters. getDataBase wraps the response's
 * "message" object in a DrvInfoBean, exposed through the public bean field.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.work.passenger.bean.DrvInfoBean;
import com.work.passenger.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class QueryDrvInfoParser extends BaseParser{

	public DrvInfoBean bean;
	
	public QueryDrvInfoParser(Context mContext) {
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
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}
	
	@Override
	public void getDataBase(JSONObject response) throws Exception {
		// bean is rebuilt on each non-null response, so it reflects only the latest request.
		if(response != null) {
			JSONObject object = response.optJSONObject("message");
			bean = new DrvInfoBean();
			bean.getDataBase(object);
		}
	}
	
	@Override
	public String getUrl() {
		return API.queryDrvInfo;
	}

}
