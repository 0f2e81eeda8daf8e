// Stand-in for the Baidu map SDK's Marker, written from the app's call sites.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A point marked on the map (drawn as a dot); a tap on it goes to the map's marker-click listener. */
public class Marker extends Overlay {
	final LatLng position;

	Marker(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
