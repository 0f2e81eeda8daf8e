// Stand-in for the Baidu search SDK's GeoCoder (a map server), written from the app's call sites.
// It answers on the main thread from the request itself: an address gets a point near the home
// point fixed by its text (com.baidu.mapapi.model.StandIn), and a point gets an address and one
// place named after its coordinates.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.StandIn;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

/** Turns addresses into points and back. */
public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** An empty address is not found. */
	public void geocode(GeoCodeOption option) {
		final String address = option.address;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				GeoCodeResult r;
				if (address == null || address.trim().length() == 0) {
					r = new GeoCodeResult(address, null);
					r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				} else {
					r = new GeoCodeResult(address, StandIn.near(address));
				}
				listener.onGetGeoCodeResult(r);
			}
		});
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng p = option.location;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					String name = StandIn.describe(p);
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(p, name + " 附近",
							Collections.singletonList(new PoiInfo(name, name + " 附近", p))));
				}
			}
		});
	}

	/** Later answers are dropped. */
	public void destroy() {
		listener = null;
	}
}
