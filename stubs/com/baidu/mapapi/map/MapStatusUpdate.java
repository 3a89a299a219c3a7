// Plain stand-in for Baidu map: a change of zoom or centre.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	MapStatusUpdate() {
	}
}
