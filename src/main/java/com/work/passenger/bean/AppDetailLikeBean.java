/*
 * Holds a short app entry with name, icon, size, company, package and appId, filled from a
 * JSONObject; a null object leaves every field null.
 */
package com.work.passenger.bean;

import org.json.JSONObject;

public class AppDetailLikeBean extends AppBean {
	private static final long serialVersionUID = 1L;
	public String name;
	public String icon;
	public String size;
	public String company;
	public String pkg;
	public String appId;
	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			this.icon = json.optString("icon");
			this.name = json.optString("name");
			this.appId = json.optString("appId");
			this.pkg = json.optString("pkg");
			this.company = json.optString("company");
			this.size = json.optString("size");
		}
	}
}
