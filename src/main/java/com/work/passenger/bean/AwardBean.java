/*
 * Award record parsed from JSON, holding id, name, date and the exchange and type flags. Missing
 * integers parse as 0, which the comments below read as not exchanged and as a virtual prize.
 * getDataBase never fills awardPieceBean or awardExchangeBean.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class AwardBean extends AppBean {
	private static final long serialVersionUID = 1L;
	public String aid;
	public String awardName;
	public String awardDate;
	// 0 未兑换 1 已兑换
	public int isExchange;
	// 0 虚拟奖品 1 实物奖品
	public int awardType;
	public AwardPieceBean awardPieceBean;
	public AwardExchangeBean awardExchangeBean;

	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			this.aid = json.optString("aid");
			this.awardName = json.optString("awardName");
			this.awardDate = json.optString("awardDate");
			this.isExchange = json.optInt("isExchange");
			this.awardType = json.optInt("awardType");
		}
	}

}
