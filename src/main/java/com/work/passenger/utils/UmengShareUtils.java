/*
 * Shares the user's saved text and link as plain text through the system share chooser.
 */
package com.work.passenger.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.work.passenger.R;
import com.work.passenger.bean.User;

/**
 * 分享应用。分享面板由系统分享菜单代替（社交分享SDK的替身）
 */
public class UmengShareUtils {

	private Activity mActivity;

	public UmengShareUtils(Activity activity) {
		mActivity = activity;
	}

	public void show(Activity activity) {
		String content = User.getContent(activity);
		// Empty saved content falls back to the app name, and an empty saved url falls back to
		// API.updateUrl, so the shared text is never blank.
		if (TextUtils.isEmpty(content)) {
			content = activity.getString(R.string.app_name);
		}
		String url = User.getUrl(activity);
		if (TextUtils.isEmpty(url)) {
			url = API.updateUrl;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
