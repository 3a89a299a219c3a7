/*
 * Loads the explore page. It requests API.explore with no parameters and splits the message object
 * into grid entries and banner images, each as an ADBean list. LocalstationParser reuses this
 * parsing with its own URL and parameters.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.bean.ADBean;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 探索：宫格入口 tableList 与图片列表 bannerList
 */
public class ExploreParser extends BaseParser {

	public List<ADBean> tableList;
	public List<ADBean> bannerList;

	public ExploreParser(Context mContext) {
		super(mContext);
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		return null;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if (response != null) {
			JSONObject object = response.optJSONObject("message");
			// A missing message or key yields an empty list, not null. Both lists stay null only
			// if the response is null.
			tableList = getList(object == null ? null : object.optJSONArray("tableList"));
			bannerList = getList(object == null ? null : object.optJSONArray("bannerList"));
		}
	}

	/**
	 * A non-object entry gives an ADBean with null fields, which is still added in its position.
	 */
	private List<ADBean> getList(JSONArray array) {
		List<ADBean> list = new ArrayList<ADBean>();
		for (int i = 0; array != null && i < array.length(); i++) {
			ADBean bean = new ADBean();
			bean.getDataBase(array.optJSONObject(i));
			list.add(bean);
		}
		return list;
	}

	@Override
	public String getUrl() {
		return API.explore;
	}
}
