// Stand-in for the Baidu search SDK's PoiSearch (a map server), written from the app's call
// sites. It answers on the main thread from the request itself: the keyword names one place, at
// the point that the keyword fixes near home (com.baidu.mapapi.model.StandIn, the same point a
// geocode of the keyword gives).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.StandIn;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

/** Searches places. */
public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** An empty keyword finds nothing. */
	public void searchInCity(PoiCitySearchOption option) {
		final String keyword = option.keyword;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				PoiResult r;
				if (keyword == null || keyword.trim().length() == 0) {
					r = new PoiResult(null);
					r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				} else {
					LatLng p = StandIn.near(keyword);
					r = new PoiResult(Collections.singletonList(new PoiInfo(keyword, StandIn.describe(p) + " 附近", p)));
				}
				listener.onGetPoiResult(r);
			}
		});
	}

	/** Later answers are dropped. */
	public void destroy() {
		listener = null;
	}
}
