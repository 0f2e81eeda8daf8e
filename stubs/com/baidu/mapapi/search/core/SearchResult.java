// Stand-in for the Baidu search SDK's SearchResult, written from the app's call sites.
package com.baidu.mapapi.search.core;

/** Base of every search answer; error tells whether it found something. */
public class SearchResult {
	public ERRORNO error = ERRORNO.NO_ERROR;

	public enum ERRORNO {
		NO_ERROR, AMBIGUOUS_ROURE_ADDR, RESULT_NOT_FOUND
	}
}
