/*
 * Exchange details of an award parsed from JSON: image, shipping state, tip, code and content. A
 * missing awardState reads as 0, meaning not shipped per the note below. A null object leaves
 * every field at its default.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class AwardExchangeBean extends AppBean {
	private static final long serialVersionUID = 1L;
	public String awardImg;
	// 0 未发货
	public int awardState;
	public String awardTip;
	public String awardCode;
	public String awardContent;

	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			this.awardImg = json.optString("awardImg");
			this.awardState = json.optInt("awardState");
			this.awardTip = json.optString("awardTip");
			this.awardCode = json.optString("awardCode");
			this.awardContent = json.optString("awardContent");
		}
	}

}
