// Stand-in for the Baidu search SDK's SuggestionSearchOption, written from the app's call sites.
package com.baidu.mapapi.search.sug;

/** A request for places whose names start with a keyword. */
public class SuggestionSearchOption {
	String keyword;
	String city;

	public SuggestionSearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public SuggestionSearchOption city(String city) {
		this.city = city;
		return this;
	}
}
