/*
 * Notice parsed from JSON with title, content and time text. A null object leaves all three null,
 * and missing keys become empty strings.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class Notice extends AppBean {
	private static final long serialVersionUID = 1L;
	public String title;
	public String content;
	public String time;

	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			this.title = json.optString("title");
			this.content = json.optString("content");
			this.time = json.optString("time");
		}
	}

}
