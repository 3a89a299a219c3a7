// Plain stand-in for Baidu map: base of what addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
