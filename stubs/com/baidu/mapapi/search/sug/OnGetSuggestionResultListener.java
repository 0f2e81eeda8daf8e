// Stand-in for the Baidu search SDK's OnGetSuggestionResultListener, written from the app's
// listener.
package com.baidu.mapapi.search.sug;

/** Receives suggestions on the main thread. */
public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult result);
}
