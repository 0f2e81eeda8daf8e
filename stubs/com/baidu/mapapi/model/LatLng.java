// Stand-in for the Baidu map SDK's LatLng (a bd09ll point), written from the app's call sites.
package com.baidu.mapapi.model;

/** A point: latitude and longitude in degrees. */
public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
