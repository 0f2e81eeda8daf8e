// Stand-in for the Baidu map SDK's SDKInitializer. The stand-ins need no set-up, so this records
// nothing.
package com.baidu.mapapi;

import android.content.Context;

/** Start of the map SDK, called once by the application. */
public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
