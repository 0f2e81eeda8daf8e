// Stand-in for the Baidu search SDK's GeoCodeResult, written from the app's call sites.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/** The position found for an address. */
public class GeoCodeResult extends SearchResult {
	private final String address;
	private final LatLng location;

	GeoCodeResult(String address, LatLng location) {
		this.address = address;
		this.location = location;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}
}
