// Stand-in for the Baidu map SDK's CloudManager (cloud map search). The app only destroys it, and
// the stand-in holds nothing to free.
package com.baidu.mapapi.cloud;

/** The cloud map environment. */
public class CloudManager {
	private static final CloudManager INSTANCE = new CloudManager();

	public static CloudManager getInstance() {
		return INSTANCE;
	}

	public void destroy() {
	}
}
