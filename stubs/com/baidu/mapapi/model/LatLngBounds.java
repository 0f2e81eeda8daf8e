// Stand-in for the Baidu map SDK's LatLngBounds, written from the app's call sites.
package com.baidu.mapapi.model;

/** The smallest box holding the points given to its builder. */
public class LatLngBounds {
	public final LatLng northeast;
	public final LatLng southwest;

	LatLngBounds(LatLng northeast, LatLng southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}

	public static class Builder {
		private double n = -90, e = -180, s = 90, w = 180;

		public Builder include(LatLng p) {
			n = Math.max(n, p.latitude);
			s = Math.min(s, p.latitude);
			e = Math.max(e, p.longitude);
			w = Math.min(w, p.longitude);
			return this;
		}

		public LatLngBounds build() {
			return new LatLngBounds(new LatLng(n, e), new LatLng(s, w));
		}
	}
}
