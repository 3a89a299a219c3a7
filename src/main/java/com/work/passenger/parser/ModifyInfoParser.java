/*
 * Submits profile edits as POST fields in one of two shapes. The four-argument constructor fills
 * nname, sex, email and area. The six-argument one chains to it with a null email, stores the
 * address in area, and adds birthday and hobby. setPostParams picks the shape by whether hobby is
 * set.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.work.passenger.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ModifyInfoParser extends BaseParser {

	private String nname;
	private String sex;
	private String email;
	private String area;
	private String birthday;
	private String hobby;

	public ModifyInfoParser(Context mContext, String nname, String sex, String email, String area) {
		super(mContext);
		this.nname = nname;
		this.sex = sex;
		this.email = email;
		this.area = area;
	}

	/**
	 * sex arrives as an int and is turned into text, so 1 becomes "1".
	 */
	public ModifyInfoParser(Context mContext, String nname, int sex, String birthday, String address, String hobby) {
		this(mContext, nname, String.valueOf(sex), null, address);
		this.birthday = birthday;
		this.hobby = hobby;
	}

	@Override
	public Map<String, String> setGetParams() {
		return null;
	}

	@Override
	public List<NameValuePair> setPostParams() throws Exception {
		// The old form sends nname, sex, email, area; the new form nname, sex, birthday, address, hobby.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("nname", nname));
		params.add(new BasicNameValuePair("sex", sex));
		// hobby alone picks the shape. A null hobby, even through the six-argument constructor,
		// falls back to the email/area fields with email null. The address key reads the area
		// field.
		if (hobby != null) {
			params.add(new BasicNameValuePair("birthday", birthday));
			params.add(new BasicNameValuePair("address", area));
			params.add(new BasicNameValuePair("hobby", hobby));
			return params;
		}
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("area", area));
		return params;
	}
	
	@Override
	public String getUrl() {
		return API.modifyInfo;
	}
}
