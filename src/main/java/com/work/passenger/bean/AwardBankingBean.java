/*
 * Ranking row parsed from JSON: a user name and an award number, both kept as strings. A null
 * object leaves both fields null.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class AwardBankingBean extends AppBean {
	private static final long serialVersionUID = 1L;
	public String userName;
	public String awardNumber;

	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			this.userName = json.optString("userName");
			this.awardNumber = json.optString("awardNumber");
		}
	}

}
