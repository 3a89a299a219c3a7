/*
 * Sends error-level messages under one fixed tag; String.valueOf lets a null message log as the
 * text null instead of throwing.
 */
package com.library.app.instrument;

import android.util.Log;

public class LogOut {

	private static final String TAG = "LogOut";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
