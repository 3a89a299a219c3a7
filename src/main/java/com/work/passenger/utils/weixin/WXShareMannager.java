/*
 * The entry points differ only in where the title, description and link come from: the app name
 * alone, explicit arguments, or the query of a page's scheme link. All of them go through share.
 */
package com.work.passenger.utils.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.work.passenger.R;
import com.work.passenger.utils.TextUtils;

/**
 * Stand-in for the WeChat share SDK, which cannot be had: every share goes to the system share
 * sheet (Intent.ACTION_SEND chooser) as plain text.
 */
public class WXShareMannager {

	public WXShareMannager(Context context) {
	}

	public void shareShareDialog(Activity activity) {
		share(activity, activity.getString(R.string.app_name), null, null);
	}

	public void shareShareDialog(Activity activity, String title, WebView webView, String desc, String url) {
		share(activity, title, desc, url);
	}

	/**
	 * 网页中的分享链接，参数 title、desc、url
	 */
	public void shareWeb(Activity activity, String schemeUrl) {
		Uri uri = Uri.parse(schemeUrl);
		if (uri.isHierarchical()) {
			share(activity, uri.getQueryParameter("title"), uri.getQueryParameter("desc"), uri.getQueryParameter("url"));
		} else {
			share(activity, null, null, schemeUrl);
		}
	}

	private void share(Activity activity, String title, String desc, String url) {
		StringBuilder text = new StringBuilder();
		for (String s : new String[] { title, desc, url }) {
			// Parts that TextUtils.isEmpty rejects are skipped and the rest are joined by
			// newlines. For example, title A, empty desc and url C give A, a newline, then C.
			if (!TextUtils.isEmpty(s))
				text.append(text.length() == 0 ? "" : "\n").append(s);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The subject is the raw title, which may be null.
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
