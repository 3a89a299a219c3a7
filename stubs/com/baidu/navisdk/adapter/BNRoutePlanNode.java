// Plain stand-in for Baidu navigation: a route's start or end point.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
	private final double longitude;
	private final double latitude;
	private final String name;
	private final String description;

	public BNRoutePlanNode(double longitude, double latitude, String name, String description) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
		this.description = description;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getName() {
		return name;
	}
}
