// Stand-in for the Baidu search SDK's ReverseGeoCodeOption, written from the app's call sites.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** A request for the address of a point. */
public class ReverseGeoCodeOption {
	LatLng location;

	public ReverseGeoCodeOption location(LatLng location) {
		this.location = location;
		return this;
	}
}
