// Stand-in for the Baidu search SDK's SuggestionSearch (a map server), written from the app's call
// sites. It answers on the main thread from the request itself: the keyword, and the keyword
// with "站" and "大厦", each in the requested city, with the district text naming the point that
// the name fixes near home (com.baidu.mapapi.model.StandIn).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.StandIn;

import java.util.ArrayList;
import java.util.List;

/** Suggests places as the user types. */
public class SuggestionSearch {
	private static final String[] SUFFIXES = {"", "站", "大厦"};
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public void requestSuggestion(final SuggestionSearchOption option) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				List<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
				for (String suffix : SUFFIXES) {
					SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
					info.key = option.keyword + suffix;
					info.city = option.city;
					info.district = StandIn.describe(StandIn.near(info.key));
					list.add(info);
				}
				listener.onGetSuggestionResult(new SuggestionResult(list));
			}
		});
	}

	/** Later answers are dropped. */
	public void destroy() {
		listener = null;
	}
}
