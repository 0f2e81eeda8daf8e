// Stand-in for the Baidu search SDK's SuggestionResult, written from the app's call sites.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** The suggested places. */
public class SuggestionResult extends SearchResult {
	private final List<SuggestionInfo> suggestions;

	SuggestionResult(List<SuggestionInfo> suggestions) {
		this.suggestions = suggestions;
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}

	/** One suggested place: its name, city and district. */
	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
	}
}
