// Stand-in for the Baidu map SDK's OverlayOptions, written from the app's call sites.
package com.baidu.mapapi.map;

/** The description of something to add to the map. */
public abstract class OverlayOptions {
	/** The overlay that BaiduMap.addOverlay keeps and returns. */
	abstract Overlay build();
}
