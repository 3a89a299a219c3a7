/*
 * Keeps one lazily made instance whose setEvent passes only the context and the event name on to
 * Umeng.onEvent.
 */
package com.work.passenger.utils;

import android.content.Context;

/**
 * 功能点击统计，交给友盟统计记录
 */
public class StatisticsUtils {

	private static StatisticsUtils mStatisticsUtils;

	public static StatisticsUtils getSingle(Context context) {
		if (mStatisticsUtils == null)
			mStatisticsUtils = new StatisticsUtils();
		return mStatisticsUtils;
	}

	public void setEvent(Context context, String pid, String event) {
		Umeng.onEvent(context, event);
	}
}
