/*
 * User profile parsed from JSON: avatar, nickname, sex, birthday, address and a hobby list in
 * which each entry carries a checked flag. After the list is read, hobbyStr is rebuilt from the
 * checked entries, so the two agree right after parsing.
 */
package com.work.passenger.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseInfoBean extends AppBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String img;
	public String nname;
	// 1 男 2 女
	public int sex;
	public String birthday;
	public String address;
	/**
	 * getDataBase appends to this list without clearing it first.
	 */
	public List<Hobby> hobby = new ArrayList<Hobby>();
	// 已选爱好，以","分隔
	public String hobbyStr = "";

	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			this.img = json.optString("img");
			this.nname = json.optString("nname");
			this.sex = json.optInt("sex");
			this.birthday = json.optString("birthday");
			this.address = json.optString("address");
			JSONArray array = json.optJSONArray("hobby");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					// Only check == 1 counts as chosen; any other number or a missing key is
					// unchecked. Entries that are not JSON objects are skipped.
					hobby.add(new Hobby(object.optString("name"), object.optInt("check") == 1));
				}
			}
			this.hobbyStr = Hobby.join(hobby);
		}
	}

	public static class Hobby implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
		public boolean check;

		public Hobby(String name, boolean check) {
			this.name = name;
			this.check = check;
		}

		/**
		 * Joins checked names with commas, with none before the first. For example, reading and
		 * music checked with swim unchecked gives "reading,music". No checked hobby, or an empty
		 * list, gives an empty string.
		 */
		public static String join(List<Hobby> list) {
			StringBuilder sb = new StringBuilder();
			for (Hobby h : list) {
				if (h.check) {
					sb.append(sb.length() == 0 ? "" : ",").append(h.name);
				}
			}
			return sb.toString();
		}
	}

}
