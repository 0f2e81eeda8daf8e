// Stand-in for the Baidu search SDK's PoiCitySearchOption, written from the app's call sites.
package com.baidu.mapapi.search.poi;

/** A request for places matching a keyword in a city. */
public class PoiCitySearchOption {
	String city;
	String keyword;

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		return this;
	}
}
