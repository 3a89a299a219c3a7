/*
 * Checks for and launches installed apps by package name, and hands a local APK to the system
 * installer. The methods keep no state.
 */
package com.work.passenger.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class PhoneUtils {

	public boolean isAppInstalled(Context context, String pkg) {
		if (pkg == null) {
			return false;
		}
		try {
			// Flags 0 asks only for basic info. NameNotFoundException is the not-installed answer.
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void startApp(Context context, String pkg) {
		// A null pkg and a package with no launcher entry both give a null intent and the same
		// toast.
		Intent intent = pkg == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent == null) {
			ToastUtils.show(context, "应用未安装");
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void installAPK(String filePath, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		// NEW_TASK allows the start from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
