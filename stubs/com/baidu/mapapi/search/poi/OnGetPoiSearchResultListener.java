// Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener, written from the app's
// listener.
package com.baidu.mapapi.search.poi;

/** Receives place search answers on the main thread. */
public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
