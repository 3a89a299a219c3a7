/*
 * Sends a GET to API.GetMac with no headers or parameters, and parserMac reads the key=value text
 * it returns. When the dmac value is accepted, both values are stored in the App, where
 * BaseParser.setHeader picks them up for later requests. A null result clears both.
 */
package com.work.passenger.parser;

import android.content.Context;

import com.library.app.instrument.LogOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.work.passenger.App;
import com.work.passenger.utils.API;
import com.work.passenger.utils.K;
import com.work.passenger.utils.RegularUtil;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class GetMacParser extends BaseParser {
	public GetMacParser(Context mContext) {
		super(mContext);
	}

	public String dmac;
	public String pmac;

	/**
	 * Returns true only when both values were parsed and dmac was accepted.
	 */
	public boolean parserMac(String result) {
		if (result != null) {
			try {
				// Only the text after the first '=' of each of the first two '&'-separated parts
				// is used, and the keys are not checked. For example, "x=AA & y=BB" yields AA and
				// BB after trimming. A part with no '=' or a missing second part throws, which is
				// caught and yields false.
				String[] arry = result.split("&");
				String dmac = arry[0].split("=")[1].trim();
				String pmac = arry[1].split("=")[1].trim();
				LogOut.e("GetMacParser======>server:dmac" + dmac);
				LogOut.e("GetMacParser======>server:pmac" + pmac);
				// Values are stored only when RegularUtil.compare accepts dmac against K.dMac;
				// otherwise the App keeps its earlier values.
				if (RegularUtil.compare(dmac, K.dMac)) {
					((App) this.mContext.getApplicationContext()).setDmac(dmac);
					((App) this.mContext.getApplicationContext()).setPmac(pmac);
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			((App) this.mContext.getApplicationContext()).setDmac(null);
			((App) this.mContext.getApplicationContext()).setPmac(null);
		}
		return false;
	}

	@Override
	public String getUrl() {
		return API.GetMac;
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
	public HttpRequest.HttpMethod getHttpMethod() {
		return HttpRequest.HttpMethod.GET;
	}

	@Override
	public Map<String, String> setHeader() {
		// Returning null instead of BaseParser's map leaves out the dmac, pmac, token and username
		// entries that other parsers add.
		return null;
	}

}
