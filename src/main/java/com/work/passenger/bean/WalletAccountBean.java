/*
 * Holds a wallet account summary read from a JSONObject: bank card number, bank name, balance,
 * tip, minimum balance and card number length.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class WalletAccountBean extends AppBean {
	private static final long serialVersionUID = -4544260088101617528L;

	public String bankno; // 银行卡号
	public String bankname; // 银行名称
	public String money; // 余额
	public String tip; // 提示
	public String min; // 最低余额
	public String length; // 银行卡号长度

	@Override
	public void getDataBase(JSONObject json) {
		// Every value, including money, min and length, is kept as a string, so callers must parse
		// numbers themselves.
		if (json != null) {
			this.money = json.optString("money");
			this.bankno = json.optString("bankno");
			this.bankname = json.optString("bankname");
			this.tip = json.optString("tip");
			this.length = json.optString("length");
			this.min = json.optString("min");
		}
	}
}
