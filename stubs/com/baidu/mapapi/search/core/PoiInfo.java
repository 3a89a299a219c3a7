// Plain stand-in for Baidu search: one place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String uid;
	public String name;
	public String address;
	public LatLng location;

	public PoiInfo(String uid, String name, String address, LatLng location) {
		this.uid = uid;
		this.name = name;
		this.address = address;
		this.location = location;
	}
}
