/*
 * Fetches the wallet account summary from the wallet info endpoint without sending any parameters.
 * The response's "message" object is parsed into a WalletAccountBean.
 */
package com.work.passenger.parser.wallet;

import android.content.Context;

import com.work.passenger.bean.WalletAccountBean;
import com.work.passenger.parser.BaseParser;
import com.work.passenger.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Description: 我的钱包
 * 
 */
public class MyWalletParser extends BaseParser{
	
	/**
	 * Null until getDataBase gets a non-null response. The bean is created before "message" is
	 * read, so if getJSONObject throws, this field holds an unfilled WalletAccountBean.
	 */
	public WalletAccountBean bean;

	public MyWalletParser(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return API.walletInfo;
	}

	@Override
	public void getDataBase(JSONObject jsonObject) throws Exception {
		if(jsonObject != null){
			bean = new WalletAccountBean();
			bean.getDataBase(jsonObject.getJSONObject("message"));
		}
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
