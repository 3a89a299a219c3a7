/*
 * Queries the passenger's base profile with no parameters. getDataBase copies email, sex, nname,
 * area, img and inum from the "message" object into public fields for the caller to read.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.utils.API;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class PersonParser extends BaseParser {

	public String email;
	public int sex;
	public String nname;
	public String area;
	public String img;
	public int inum;
	
	public PersonParser(Context mContext) {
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
		if(response != null) {
			JSONObject object = response.optJSONObject("message");
			this.email = object.optString("email");
			this.sex = object.optInt("sex");
			this.nname = object.optString("nname");
			this.area = object.optString("area");
			this.img = object.optString("img");
			// Unlike the opt calls above, getInt throws a JSONException when "inum" is missing or
			// not numeric. That exception propagates out of getDataBase.
			this.inum = object.getInt("inum");
		}
	}
	
	@Override
	public String getUrl() {
		return API.queryBaseInfo;
	}
}
