/*
 * Holds a driver record and splits its "time" string at spaces into date and times parts.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class DrvBean extends AppBean {
	private static final long serialVersionUID = 1L;
	public String time;
	public String img;
	public String nname;
	public String date;
	public String times;

	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			this.time = json.optString("time");
			this.img = json.optString("img");
			this.nname = json.optString("nname");
			// optString returns "" rather than null for a missing key, so split always gets a
			// string; "a b" gives date "a" and times "b", while "a" alone gives times "".
			String[] strings = time.split(" ");
			this.date = strings[0];
			this.times = strings.length > 1 ? strings[1] : "";
		}
	}

}
