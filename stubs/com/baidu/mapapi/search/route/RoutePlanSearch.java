// Stand-in for the Baidu search SDK's RoutePlanSearch (a map server), written from the app's call
// sites. It answers on the main thread from the request itself: a driving route from the start
// point straight to the end point; a request with an end that has no point finds nothing.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.StandIn;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

/** Plans routes. */
public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void drivingSearch(final DrivingRoutePlanOption option) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				DrivingRouteResult r;
				if (option.from == null || option.from.location == null || option.to == null || option.to.location == null) {
					r = new DrivingRouteResult(null);
					r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				} else {
					r = new DrivingRouteResult(Collections.singletonList(
							new DrivingRouteLine(option.from.location, option.to.location)));
				}
				listener.onGetDrivingRouteResult(r);
			}
		});
	}

	/** Later answers are dropped. */
	public void destroy() {
		listener = null;
	}
}
