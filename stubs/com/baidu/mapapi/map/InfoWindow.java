// Stand-in for the Baidu map SDK's InfoWindow, written from the app's call sites.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A view or an image shown above a point of the map. A view is placed on the map as a child, so
 * its own click listeners work.
 */
public class InfoWindow {
	final View view;
	final BitmapDescriptor bitmap;
	final LatLng position;
	final int yOffset;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this(view, null, position, yOffset);
	}

	public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this(null, bitmap, position, yOffset);
	}

	private InfoWindow(View view, BitmapDescriptor bitmap, LatLng position, int yOffset) {
		this.view = view;
		this.bitmap = bitmap;
		this.position = position;
		this.yOffset = yOffset;
	}

	/** The app only passes null for it. */
	public interface OnInfoWindowClickListener {
	}
}
