// Stand-in for the Baidu location SDK's BDLocationListener, written from the app's listeners.
package com.baidu.location;

/** Receives position fixes on the main thread. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
