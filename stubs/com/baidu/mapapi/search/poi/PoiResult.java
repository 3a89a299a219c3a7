// Plain stand-in for Baidu search: the places a city search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> allPoi;

	public PoiResult(List<PoiInfo> allPoi) {
		super(allPoi == null || allPoi.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
		this.allPoi = allPoi == null ? new ArrayList<PoiInfo>() : allPoi;
	}

	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}
}
