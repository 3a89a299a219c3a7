/*
 * Requests one page of wallet detail records, filtered by a type string, and turns the response's
 * "message" array into WalletDetailBean objects. The constructor fixes page and type, and
 * setPostParams sends them as form fields. getDataBase then fills mList for the caller to read
 * once the request has finished.
 */
package com.work.passenger.parser.wallet;

import android.content.Context;

import com.work.passenger.bean.WalletDetailBean;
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
 * Description: 账户明细
 * 
 */
public class DetailParser extends BaseParser{
	
	private int page;
	private String type;
	
	/**
	 * Stays null until getDataBase runs with a non-null response. Each call replaces it with a new
	 * list rather than adding to the records of earlier pages.
	 */
	public List<WalletDetailBean> mList;

	public DetailParser(Context context,int page,String type) {
		super(context);
		this.page = page;
		this.type = type;
	}
	
	@Override
	public void getDataBase(JSONObject jsonObject) throws Exception {
		if(jsonObject != null){
			mList = new ArrayList<WalletDetailBean>();
			JSONArray jsonArray = jsonObject.optJSONArray("message");
			for(int i = 0; i < jsonArray.length(); i++){
				WalletDetailBean detailBean = new WalletDetailBean();
				detailBean.getDataBase(jsonArray.getJSONObject(i));
				mList.add(detailBean);
			}
		}
	}
	
	@Override
	public String getUrl() {
		return API.walletDetail;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("page", String.valueOf(page)));
		list.add(new BasicNameValuePair("type",type));
		return list;
	}

}
