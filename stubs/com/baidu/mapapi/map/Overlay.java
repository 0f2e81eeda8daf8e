// Stand-in for the Baidu map SDK's Overlay, written from the app's call sites.
package com.baidu.mapapi.map;

/** Something drawn on a map. */
public class Overlay {
	BaiduMap map;

	/** Takes it off its map (used by the DrivingRouteOverlay stand-in). */
	public void remove() {
		if (map != null) {
			map.overlays.remove(this);
			map.view.invalidate();
			map = null;
		}
	}
}
