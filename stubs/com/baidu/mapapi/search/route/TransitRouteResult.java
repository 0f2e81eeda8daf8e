// Stand-in for the Baidu search SDK's TransitRouteResult; the app only names the type.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Transit routes (never asked for by the app). */
public class TransitRouteResult extends SearchResult {
}
