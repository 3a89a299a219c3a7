/*
 * Adds request shortcuts to the older BaseFragment: a code request for a mobile number, the
 * current user's info, and the ad list for one ad slot. The last two build the matching parser and
 * pass it to the inherited http call. The user-info request never shows the dialog.
 */
package com.work.passenger.newFragment;

import android.view.View;

import com.work.passenger.parser.AdListParser;
import com.work.passenger.parser.GetUserInfoNewParser;

public abstract class BaseFragment extends com.work.passenger.fragment.BaseFragment {

	public void httpGetCode(String mobile, View view) {
		getCodeHttp(mobile, view);
	}

	public void httpGetUserInfo() {
		http(false, new GetUserInfoNewParser(getActivity()), null);
	}

	public void httpGetAdList(boolean isShowDialog, View view, String advertisingId) {
		http(isShowDialog, new AdListParser(getActivity(), advertisingId), view);
	}
}
