// Stand-in for the Baidu search SDK's PoiDetailResult; the app only names the type.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Details of one place (never asked for by the app). */
public class PoiDetailResult extends SearchResult {
}
