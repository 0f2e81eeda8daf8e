/*
 * Stand-in for Umeng update's com.umeng.update.UmengUpdateAgent (an update server that can't be
 * had here): every check answers "no update" (status 1) to the listener, on the main thread.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	/** The status of the answer "no newer version". */
	private static final int NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	/** The listener of the following checks; null for none. */
	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	/** A check in the background. */
	public static void update(Context context) {
		answer();
	}

	/** A check the user asked for. */
	public static void forceUpdate(Context context) {
		answer();
	}

	/** Would offer the newer version; no check here ever finds one, so there is nothing to show. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	private static void answer() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onUpdateReturned(NO_UPDATE, null);
			}
		});
	}
}
