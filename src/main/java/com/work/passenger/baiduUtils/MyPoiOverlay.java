/*
 * Extends the map's POI overlay so that a tap on a marker first runs the default handling. It then
 * looks up the tapped result by index in the overlay's own PoiResult and starts a detail search by
 * that result's uid on the given PoiSearch.
 */
package com.work.passenger.baiduUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

/**
 * 点击搜索结果中的地点时查询其详情，结果交给 PoiSearch 的监听
 */
public class MyPoiOverlay extends PoiOverlay {

	private PoiSearch mPoiSearch;

	public MyPoiOverlay(BaiduMap baiduMap, PoiSearch poiSearch) {
		super(baiduMap);
		mPoiSearch = poiSearch;
	}

	@Override
	public boolean onPoiClick(int index) {
		super.onPoiClick(index);
		PoiInfo poi = getPoiResult().getAllPoi().get(index);
		mPoiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(poi.uid));
		// Returning true reports the tap as handled.
		return true;
	}
}
