// Stand-in for Easemob's EMNotifier (chat SDK): the new-message alert. Nothing arrives from a server here, so it alerts nothing.
package com.easemob.chat;

import android.content.Context;

/** Alerts the user to new messages. */
public class EMNotifier {

	private static final EMNotifier instance = new EMNotifier();

	public static EMNotifier getInstance(Context context) {
		return instance;
	}

	/** No message comes from a server here, so there is nothing to alert. */
	public void notifyOnNewMsg() {
	}
}
