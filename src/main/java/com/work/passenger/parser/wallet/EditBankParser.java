/*
 * Sends edited bank-card details to the wallet edit endpoint as a single encrypted form field
 * named "value". The four constructor values are joined in a fixed order and passed through
 * DesUtil.encrypt inside setPostParams. No GET parameters are used.
 */
package com.work.passenger.parser.wallet;

import android.content.Context;

import com.library.app.instrument.DesUtil;
import com.work.passenger.parser.BaseParser;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 编辑银行卡
 * 
 */
public class EditBankParser extends BaseParser{
	
	private String bankOfDeposit;
	private String bankname;
	private String bankno;
	private String realname;

	public EditBankParser(Context context,String bankOfDeposit,String bankname,String bankno,String realname) {
		super(context);
		this.bankno = bankno;
		this.bankname = bankname;
		this.realname = realname;
		this.bankOfDeposit = bankOfDeposit;
	}
	
	@Override
	public String getUrl() {
		return API.walletEditBank;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		// The order is always bankOfDeposit|bankname|bankno|realname, whatever order the
		// constructor takes them in. A pipe inside any value cannot be told apart from a
		// separator, and a null value is joined as the text "null".
		String data = bankOfDeposit + "|" + bankname + "|" + bankno + "|" + realname;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("value",DesUtil.encrypt(data)));
		return list;
	}

}
