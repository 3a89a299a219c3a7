/*
 * Holds one app's detail record, copied field by field from a JSONObject by getDataBase; missing
 * string keys become empty strings and a missing level becomes 0.
 */
package com.work.passenger.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailBean extends AppBean {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String icon;
	public String size;
	public String version;
	public int level;
	public String downNum;
	public String description;
	public List<String> list;
	public String pkg;
	public String apkUrl;
	public String appId;
	public String img;

	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			this.id = json.optString("id");
			this.name = json.optString("name");
			this.icon = json.optString("icon");
			this.pkg = json.optString("pkg");
			this.size = json.optString("size");
			this.version = json.optString("version");
			this.level = json.optInt("level");
			this.downNum = json.optString("downNum");
			this.apkUrl = json.optString("apkUrl");
			this.description = json.optString("description");
			// appId falls back to the id read just above, so id must be set first; for example
			// {"id":"7"} with no appId gives appId "7".
			this.appId = json.optString("appId", this.id);
			this.img = json.optString("img");
			JSONArray arrays = json.optJSONArray("list");
			// list is replaced with a fresh list on every call, so a missing or non-array "list"
			// leaves it empty rather than null.
			list = new ArrayList<String>();
			for (int i = 0; arrays != null && i < arrays.length(); i++) {
				list.add(arrays.optString(i));
			}
		}
	}

}
