// Plain stand-in for Baidu location: a position with its address parts.
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	/**
	 * Radius is never set in this stub, so it is always 0, while Baidu reports the fix's accuracy.
	 */
	private float radius;
	private String province;
	private String city;
	private String addrStr;

	public BDLocation() {
	}

	public BDLocation(double latitude, double longitude, String province, String city, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
