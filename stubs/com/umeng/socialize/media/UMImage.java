/*
 * Stand-in for Umeng share's com.umeng.socialize.media.UMImage: an image to share, given as a
 * drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
