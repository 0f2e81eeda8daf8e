// Stand-in for the Baidu location SDK's BDLocation (one position fix), written from the app's
// call sites.
package com.baidu.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.StandIn;

/** A position fix in bd09ll. The street is named after the coordinates. */
public class BDLocation {
	private final LatLng point;

	BDLocation(LatLng point) {
		this.point = point;
	}

	public double getLatitude() {
		return point.latitude;
	}

	public double getLongitude() {
		return point.longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return 10;
	}

	public String getStreet() {
		return StandIn.describe(point);
	}
}
