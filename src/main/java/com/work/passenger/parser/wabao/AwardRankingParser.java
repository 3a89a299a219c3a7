/*
 * Loads the prize-count ranking with no request parameters and maps each element of the reply's
 * message array to an AwardBankingBean in list.
 */
package com.work.passenger.parser.wabao;

import android.content.Context;

import com.work.passenger.bean.AwardBankingBean;
import com.work.passenger.parser.BaseParser;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 奖品数量排行榜
 */
public class AwardRankingParser extends BaseParser {

	public List<AwardBankingBean> list;

	public AwardRankingParser(Context mContext) {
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
			// The list is replaced, not appended to, so each reply yields its own list. A null
			// response keeps the previous one.
			list = new ArrayList<AwardBankingBean>();
			JSONArray array = response.optJSONArray("message");
			// A missing message array gives an empty list, not null. A non-object element comes
			// back from optJSONObject as null and is still passed to a bean and added, so the list
			// size always equals the array length.
			for (int i = 0; array != null && i < array.length(); i++) {
				AwardBankingBean bean = new AwardBankingBean();
				bean.getDataBase(array.optJSONObject(i));
				list.add(bean);
			}
		}
	}

	@Override
	public String getUrl() {
		return API.awardRanking;
	}
}
