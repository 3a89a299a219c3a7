/*
 * Holds a passenger record, including token and rtoken, copied from a JSONObject; a null object
 * leaves all fields untouched.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class PassengerBean extends AppBean {
	private static final long serialVersionUID = 1L;
	public String img;
	public String msgId;
	public String name;
	public int inum;
	public String token;
	public String rtoken;
	public String pid;
	public String nickname;
	public String imgUrl;

	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			this.img = json.optString("img");
			// The JSON key is lowercase "msgid" while the field is msgId; inum defaults to 0 when
			// absent.
			this.msgId = json.optString("msgid");
			this.name = json.optString("name");
			this.inum = json.optInt("inum");
			this.token = json.optString("token");
			this.rtoken = json.optString("rtoken");
			this.pid = json.optString("pid");
			this.nickname = json.optString("nickname");
			this.imgUrl = json.optString("imgUrl");
		}
	}

}
