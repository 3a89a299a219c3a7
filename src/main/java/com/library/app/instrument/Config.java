/*
 * Captures device and app facts once into static fields, so the rest of the app can read them
 * through plain getters without a Context. phoneInit must run first, typically once at startup.
 * Until it runs, getImei returns null, the other string getters return their initial empty strings
 * and the ints are 0. Model and OS release are not stored; they are read live from Build on each
 * call.
 */
package com.library.app.instrument;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class Config {

	/**
	 * Holds the secure Android ID, or "" when the platform returns none, and stays null until
	 * phoneInit runs.
	 */
	private static String imei;
	private static String imsi = "";
	private static String mac = "";
	private static String net = "";
	private static String chid = "";
	private static String softver = "";
	private static int softvercode;
	private static int screenWidth;
	private static int screenHeight;

	public static void phoneInit(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		imei = id == null ? "" : id;
		softver = PhoneInfo.getSoftwareVersion(context);
		softvercode = PhoneInfo.getSoftwareVersionCode(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		chid = Common.readAssetsChId(context).trim();
		// The network and Wi-Fi lookups share one guard, so a failure is only logged. Fields set
		// before the failure keep their new values and later ones keep their old values.
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			net = info == null ? "" : info.getTypeName();
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			mac = wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			LogOut.e(e.toString());
		}
	}

	public static String getImei() {
		return imei;
	}

	public static String getImsi() {
		return imsi;
	}

	public static String getMac() {
		return mac;
	}

	public static String getNet() {
		return net;
	}

	public static String getChid() {
		return chid;
	}

	public static String getSoftver() {
		return softver;
	}

	public static int getSoftvercode() {
		return softvercode;
	}

	public static String getUa() {
		return Build.MODEL;
	}

	public static String getMos() {
		return Build.VERSION.RELEASE;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}
}
