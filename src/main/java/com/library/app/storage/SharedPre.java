/*
 * Wraps the app's private preferences file, named after its package. Each save commits
 * synchronously, and reading a key that is absent gives null, false or 0.
 */
package com.library.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPre {

	public static final String DEVICESESSION = "lib_devicesession";
	public static final String IsInstalled = "lib_is_installed";

	private SharedPreferences mPreferences;

	public SharedPre(Context context) {
		// Every instance opens the same file, so values written through one instance are seen
		// through any other.
		mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public void saveStringValue(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}

	public String getStringValue(String key) {
		return mPreferences.getString(key, null);
	}

	public void saveBooleanValue(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBooleanValue(String key) {
		return mPreferences.getBoolean(key, false);
	}

	public void saveIntValue(String key, int value) {
		mPreferences.edit().putInt(key, value).commit();
	}

	public int getIntValue(String key) {
		return mPreferences.getInt(key, 0);
	}
}
