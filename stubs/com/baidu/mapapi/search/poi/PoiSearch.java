// Plain stand-in for Baidu POI search: no search service; it answers, through its listener on the main thread, with the places handed to setAnswer (none by default).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private static List<PoiInfo> answer = new ArrayList<PoiInfo>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static void setAnswer(List<PoiInfo> places) {
		answer = places == null ? new ArrayList<PoiInfo>() : places;
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignores the city, keyword and paging, unlike Baidu, which sends them to its search service;
	 * every call answers with the setAnswer list.
	 */
	public boolean searchInCity(PoiCitySearchOption option) {
		final PoiResult result = new PoiResult(new ArrayList<PoiInfo>(answer));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetPoiResult(result);
			}
		});
		return true;
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		PoiInfo found = null;
		for (PoiInfo poi : answer)
			if (poi.uid != null && poi.uid.equals(option.uid))
				found = poi;
		final PoiDetailResult result = new PoiDetailResult(found);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetPoiDetailResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
