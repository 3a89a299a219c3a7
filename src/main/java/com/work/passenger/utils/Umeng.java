package com.work.passenger.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Holds event ids for open-ad and internet usage counts and forwards any event id to Umeng's
 * MobclickAgent, which records it for statistics under the given context.
 */
public class Umeng {
	/**
	 * 开屏正常打开量
	 */
	public static String OpenAd = "10002";
	/**
	 * 开屏广告点击量
	 */
	public static String OpenAdClick = "10003";
	/**
	 * 上网正常使用量
	 */
	public static String OpenInternet = "10000";
	/**
	 * 上网广告点击量
	 */
	public static String OpenInternetClick = "10001";

	/**
	 * 友盟统计记录
	 *
	 * @param context
	 * @param id
	 */
	public static void onEvent(Context context, String id) {
		MobclickAgent.onEvent(context, id);
	}
}
