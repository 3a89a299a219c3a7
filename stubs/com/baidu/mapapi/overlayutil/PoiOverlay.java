// Plain stand-in for Baidu's POI overlay helper: puts a marker per found place on the BaiduMap and reports marker clicks to onPoiClick by index.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public abstract class PoiOverlay implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap baiduMap;
	private final List<Marker> markers = new ArrayList<Marker>();
	private PoiResult poiResult;

	public PoiOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setData(PoiResult poiResult) {
		this.poiResult = poiResult;
	}

	public PoiResult getPoiResult() {
		return poiResult;
	}

	public void addToMap() {
		markers.clear();
		if (poiResult == null)
			return;
		for (PoiInfo poi : poiResult.getAllPoi())
			markers.add(baiduMap.addOverlay(new MarkerOptions().position(poi.location)));
	}

	/**
	 * Centres on the first marker only, unlike Baidu's helper, which fits the view to all the
	 * markers.
	 */
	public void zoomToSpan() {
		if (!markers.isEmpty())
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(markers.get(0).getPosition()));
	}

	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int index = markers.indexOf(marker);
		return index >= 0 && onPoiClick(index);
	}
}
