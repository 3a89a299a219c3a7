// Plain stand-in for Baidu location: the options are accepted and unused.
package com.baidu.location;

/**
 * Every setter here drops its value, while Baidu's LocationClientOption keeps these settings for
 * the LocationClient that is given it.
 */
public class LocationClientOption {
	public void setOpenGps(boolean v) {
	}

	public void setCoorType(String v) {
	}

	public void setScanSpan(int v) {
	}

	public void setIsNeedAddress(boolean v) {
	}

	public void setLocationNotify(boolean v) {
	}

	public void setIsNeedLocationDescribe(boolean v) {
	}

	public void setIsNeedLocationPoiList(boolean v) {
	}

	public void setIgnoreKillProcess(boolean v) {
	}

	public void SetIgnoreCacheException(boolean v) {
	}

	public void setEnableSimulateGps(boolean v) {
	}
}
