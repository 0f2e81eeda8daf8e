// Stand-in for the Baidu map SDK's MarkerOptions, written from the app's call sites.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Describes a marker. */
public class MarkerOptions extends OverlayOptions {
	private LatLng position;

	/** The stand-in map draws every marker as a dot. */
	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	@Override
	Overlay build() {
		return new Marker(position);
	}
}
