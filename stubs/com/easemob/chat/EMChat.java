// Stand-in for Easemob's EMChat (chat SDK): the SDK's start. init hands the application context to the local message store.
package com.easemob.chat;

import android.content.Context;

/** Starts the chat stand-in. */
public class EMChat {

	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	/** Called by the application at start: the store keeps its messages in this context's database. */
	public void init(Context context) {
		EMChatManager.getInstance().init(context.getApplicationContext());
	}

	/**
	 * The app's receivers and listeners are registered. No message comes from a server here, so no
	 * broadcast waits for this.
	 */
	public void setAppInited() {
	}
}
