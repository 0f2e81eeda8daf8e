// Stand-in for the Baidu search SDK's OnGetGeoCoderResultListener, written from the app's
// listeners.
package com.baidu.mapapi.search.geocode;

/** Receives geocoder answers on the main thread. */
public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
