// Stand-in for the Baidu search SDK's OnGetRoutePlanResultListener, written from the app's
// listeners.
package com.baidu.mapapi.search.route;

/** Receives route answers on the main thread. */
public interface OnGetRoutePlanResultListener {
	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);
}
