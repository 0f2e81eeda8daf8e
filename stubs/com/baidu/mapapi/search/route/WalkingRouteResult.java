// Stand-in for the Baidu search SDK's WalkingRouteResult; the app only names the type.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Walking routes (never asked for by the app). */
public class WalkingRouteResult extends SearchResult {
}
