/*
 * Holds a driver's did, image, name and sign-in flag read from a JSONObject.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class DrvInfoBean extends AppBean {
	private static final long serialVersionUID = 1L;
	public String did;
	public String img;
	public String name;
	public boolean signin;
	
	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			this.did = json.optString("did");
			this.img = json.optString("img");
			this.name = json.optString("name");
			// A missing or non-boolean "signin" reads as false.
			this.signin = json.optBoolean("signin");
		}
	}
	
}
