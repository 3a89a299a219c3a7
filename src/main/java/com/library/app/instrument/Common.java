/*
 * Static helpers that open system screens for dialing, launching or installing apps, check whether
 * a package is installed, and read the text of the "chid" asset.
 */
package com.library.app.instrument;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;

public class Common {

	private static final String CHID_FILE = "chid";

	public static void showCall(Context context, String phone) {
		// ACTION_DIAL only fills in the number; the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// The new-task flag lets callers pass a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isAppInstall(Context context, String pkg) {
		if (pkg == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openApp(Context context, String pkg) {
		// A package without a launcher entry gives no intent, and then nothing starts.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	public static void installAPK(String path, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static String readAssetsChId(Context context) {
		try {
			InputStream in = context.getAssets().open(CHID_FILE);
			// The "\\A" delimiter makes next return the whole asset as one token; an empty asset
			// gives "".
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String chid = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
			return chid;
		} catch (Exception e) {
			// A missing or unreadable asset also yields "".
			return "";
		}
	}
}
