// Stand-in for Easemob's EMLog (chat SDK): its logger, written to android.util.Log.
package com.easemob.util;

import android.util.Log;

/** Chat log. */
public class EMLog {

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
