// Stand-in for the Baidu location SDK's LocationClientOption, written from the app's call sites.
// The stand-in client gives one bd09ll fix per start, so the settings are not kept.
package com.baidu.location;

/** Settings of a location client. */
public class LocationClientOption {
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int ms) {
	}
}
