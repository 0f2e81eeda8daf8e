// Stand-in for the Baidu search SDK's GeoCodeOption, written from the app's call sites.
package com.baidu.mapapi.search.geocode;

/** A request for the position of an address. */
public class GeoCodeOption {
	String city;
	String address;

	public GeoCodeOption city(String city) {
		this.city = city;
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
