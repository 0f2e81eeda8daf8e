// Stand-in for the Baidu location SDK's LocationClient (a device), written from the app's call
// sites. start() reports one fix to the registered listeners on the main thread. The fix comes
// from the system property baidu.location = "lat,lng" (default "39.9150,116.4040").
package com.baidu.location;

import android.content.Context;

import com.baidu.mapapi.model.StandIn;

import java.util.ArrayList;
import java.util.List;

/** Locates the device. */
public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unregisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	/** Reports one fix later on the main thread, unless stop() comes first. */
	public void start() {
		started = true;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					BDLocation fix = new BDLocation(StandIn.home());
					for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
						l.onReceiveLocation(fix);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
