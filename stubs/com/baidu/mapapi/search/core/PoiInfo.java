// Stand-in for the Baidu search SDK's PoiInfo, written from the app's call sites.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A place: its name, address text and position. */
public class PoiInfo {
	public String name;
	public String address;
	public LatLng location;

	public PoiInfo(String name, String address, LatLng location) {
		this.name = name;
		this.address = address;
		this.location = location;
	}
}
