// Stand-in for the Baidu map SDK's MapStatusUpdate, written from the app's call sites.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** A change of the map status: a new centre, a new zoom, or a box to show whole. */
public class MapStatusUpdate {
	LatLng target;
	float zoom = -1;
	LatLngBounds bounds;

	/** The status after this change, for a map of w by h pixels. */
	MapStatus applyTo(MapStatus s, int w, int h) {
		if (bounds != null) {
			LatLng ne = bounds.northeast, sw = bounds.southwest;
			LatLng c = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
			double degPerPx = 1.2 * Math.max((ne.latitude - sw.latitude) / h, (ne.longitude - sw.longitude) / w);
			float z = degPerPx <= 0 ? s.zoom : (float) Math.min(19, Math.log(360 / (256 * degPerPx)) / Math.log(2));
			return new MapStatus(c, z);
		}
		return new MapStatus(target != null ? target : s.target, zoom > 0 ? zoom : s.zoom);
	}
}
