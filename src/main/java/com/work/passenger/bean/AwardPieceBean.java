/*
 * Award pieces parsed from JSON: six integers, piece0 to piece5, each read by its own key, plus
 * content text and an image. A missing key gives 0. A null object leaves the integers at 0 and the
 * strings null.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class AwardPieceBean extends AppBean {
	private static final long serialVersionUID = 1L;
	public int piece0, piece1, piece2, piece3, piece4, piece5;
	public String awardContent;
	public String awardImg;

	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			this.piece0 = json.optInt("piece0");
			this.piece1 = json.optInt("piece1");
			this.piece2 = json.optInt("piece2");
			this.piece3 = json.optInt("piece3");
			this.piece4 = json.optInt("piece4");
			this.piece5 = json.optInt("piece5");
			this.awardContent = json.optString("awardContent");
			this.awardImg = json.optString("awardImg");
		}
	}

}
