/*
 * Parses a recommendation payload into two lists: each element of the "top" array becomes a
 * HeadInfo and each element of the "meddle" array becomes a MeddleInfo. The outer getDataBase
 * creates one inner bean per array element and lets that bean read its own fields. The lists are
 * created in the constructor and are only ever appended to, so calling getDataBase twice adds
 * every entry a second time.
 */
package com.work.passenger.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppRecommendBean extends AppBean {
	private static final long serialVersionUID = 1L;
	public List<HeadInfo> heads;
	public List<MeddleInfo> meddles;

	public AppRecommendBean() {
		heads = new ArrayList<AppRecommendBean.HeadInfo>();
		meddles = new ArrayList<AppRecommendBean.MeddleInfo>();
	}

	@Override
	public void getDataBase(JSONObject json) {
		if (json != null) {
			JSONArray topArray = json.optJSONArray("top");
			for (int i = 0; topArray != null && i < topArray.length(); i++) {
				HeadInfo headInfo = new HeadInfo();
				// optJSONObject yields null for a non-object element; the HeadInfo then keeps its
				// default fields but is still added, so each list's size always matches its array
				// length.
				headInfo.getDataBase(topArray.optJSONObject(i));
				heads.add(headInfo);
			}
			JSONArray meddleArray = json.optJSONArray("meddle");
			for (int i = 0; meddleArray != null && i < meddleArray.length(); i++) {
				MeddleInfo meddleInfo = new MeddleInfo();
				meddleInfo.getDataBase(meddleArray.optJSONObject(i));
				meddles.add(meddleInfo);
			}
		}
	}

	/**
	 * Inner, non-static class, so each instance is tied to an enclosing AppRecommendBean.
	 */
	public class HeadInfo extends AppBean {
		private static final long serialVersionUID = 1L;
		public String image;
		public int type;
		public String url;
		public String pkg;
		public String appId;

		@Override
		public void getDataBase(JSONObject json) {
			if (json != null) {
				this.image = json.optString("image");
				this.type = json.optInt("type");
				this.url = json.optString("url");
				this.pkg = json.optString("pkg");
				// Reads the lowercase key "appid", unlike the "appId" key used by the other beans.
				this.appId = json.optString("appid");
			}

		}

		@Override
		public String toString() {
			return "HeadInfo [image=" + image + ", type=" + type + ", url="
					+ url + "]";
		}
	}

	public class MeddleInfo extends AppBean {
		private static final long serialVersionUID = 1L;
		public String pkg;
		public String url;
		public String icon;
		public String name;
		public String company;
		public String size;
		public String appId;

		@Override
		public void getDataBase(JSONObject json) {
			if (json != null) {
				this.pkg = json.optString("pkg");
				this.url = json.optString("url");
				this.icon = json.optString("icon");
				this.name = json.optString("name");
				this.company = json.optString("company");
				this.size = json.optString("size");
				this.appId = json.optString("appid");
			}
		}

		@Override
		public String toString() {
			return "MeddleInfo [pkg=" + pkg + ", url=" + url + ", icon=" + icon
					+ ", name=" + name + "]";
		}

	}

}
