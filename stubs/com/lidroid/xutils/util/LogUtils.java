// xUtils replacement written for this project: error logging under the caller's class name.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static void e(String msg, Throwable tr) {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		String tag = trace.length > 1 ? trace[1].getClassName() : "xUtils";
		Log.e(tag.substring(tag.lastIndexOf('.') + 1), msg, tr);
	}
}
