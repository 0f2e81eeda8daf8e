/*
 * Thin logging wrappers that prefix "[dada]" and skip blank tags or messages. All three write at
 * Android debug level, and only i checks log_level.
 */
package com.zendania.DaDa.utils;

import android.util.Log;

public class LogUtils {
	
	private static final int log_level = 5;
	private static final String TAG_effix = "[dada]";

	public static void i (String TAG, String content) {
		if (log_level >= 1 && !StringUtils.isNull(TAG) && !StringUtils.isNull(content))
			Log.d(TAG, TAG_effix+content);
	}
	
	public static void e (String TAG, String content) {
		if (!StringUtils.isNull(TAG) && !StringUtils.isNull(content))
			Log.d(TAG, TAG_effix+content);
	}
	
	public static void w (String TAG, String content) {
		if (!StringUtils.isNull(TAG) && !StringUtils.isNull(content))
			Log.d(TAG, TAG_effix+content);
	}
}
