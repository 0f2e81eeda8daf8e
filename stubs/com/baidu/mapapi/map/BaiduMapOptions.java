// Stand-in for the Baidu map SDK's BaiduMapOptions, written from the app's call sites. The app
// never applies the object, so the settings are not kept.
package com.baidu.mapapi.map;

/** Settings for a new map. */
public class BaiduMapOptions {
	public BaiduMapOptions scaleControlEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions zoomGesturesEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
		return this;
	}
}
