/*
 * Reads this app's package version and the screen density and width from a Context, and builds
 * launch intents for another app's activity.
 */
package com.library.app.instrument;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class PhoneInfo {

	public static int getSoftwareVersionCode(Context context) {
		try {
			// Any exception during the lookup falls back to 0 here and to "" in
			// getSoftwareVersion.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getSoftwareVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * component is a flattened name, package/class. NEW_TASK lets the intent start from a Context
	 * that is not an Activity.
	 */
	public static Intent getIntent(String component) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(ComponentName.unflattenFromString(component));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
