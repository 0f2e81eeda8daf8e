// Stand-in for the Baidu search SDK's DrivingRouteLine, written from the app's call sites. The app
// only hands it to the route overlay, which reads its two ends.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/** A driving route: from its start straight to its end. */
public class DrivingRouteLine {
	private final LatLng starting;
	private final LatLng terminal;

	DrivingRouteLine(LatLng starting, LatLng terminal) {
		this.starting = starting;
		this.terminal = terminal;
	}

	public LatLng getStarting() {
		return starting;
	}

	public LatLng getTerminal() {
		return terminal;
	}
}
