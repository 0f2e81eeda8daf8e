// Stand-in for the Baidu map SDK's MyLocationConfiguration, written from the app's call sites.
// The stand-in map draws the own position as a plain dot, so nothing here is used.
package com.baidu.mapapi.map;

/** How the own position is shown. */
public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
	}
}
