/*
 * Ad or entry item parsed from JSON: image URL, jump target and name. A null object leaves all
 * three null, and missing keys become empty strings through optString.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class ADBean extends AppBean {
	private static final long serialVersionUID = 1L;
	public String imgUrl;
	public String jump;
	public String name;

	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			this.imgUrl = json.optString("imgUrl");
			this.jump = json.optString("jump");
			this.name = json.optString("name");
		}
	}

}
