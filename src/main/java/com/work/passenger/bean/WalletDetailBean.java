/*
 * Holds one wallet transaction entry with amount, creation time, title, update time, detail and
 * integer type and state codes.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class WalletDetailBean extends AppBean {
	private static final long serialVersionUID = -7715347051158454810L;

	public int type;
	public String money; // 金额
	public String createtime; // 创建时间
	public int state;
	public String title; // 显示标题
	public String uptime; // 状态更新时间
	public String detail; // 详细信息

	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			// type and state become 0 when missing or not numeric; the times and money stay as the
			// server's strings.
			this.type = json.optInt("type");
			this.money = json.optString("money");
			this.createtime = json.optString("createtime");
			this.state = json.optInt("state");
			this.title = json.optString("title");
			this.uptime = json.optString("uptime");
			this.detail = json.optString("detail");
		}
	}
}
