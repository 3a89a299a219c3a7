/*
 * Requests the detail of one prize by aid, sent as the single POST parameter, and reads the
 * reply's message object into an AwardPieceBean.
 */
package com.work.passenger.parser.wabao;

import android.content.Context;

import com.work.passenger.bean.AwardPieceBean;
import com.work.passenger.parser.BaseParser;
import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 一个奖品的六个碎片
 */
public class DebrisDetailParser extends BaseParser {

	private String aid;
	public AwardPieceBean awardPieceBean;

	public DebrisDetailParser(Context mContext, String aid) {
		super(mContext);
		this.aid = aid;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// aid is sent as given, so a null aid becomes a pair with a null value.
		params.add(new BasicNameValuePair("aid", aid));
		return params;
	}

	@Override
	public void getDataBase(JSONObject response) throws Exception {
		if (response != null) {
			// Any non-null reply creates a new bean and passes it message even when that key is
			// absent, so awardPieceBean is non-null after any non-null response.
			awardPieceBean = new AwardPieceBean();
			awardPieceBean.getDataBase(response.optJSONObject("message"));
		}
	}

	@Override
	public String getUrl() {
		return API.debrisDetail;
	}
}
