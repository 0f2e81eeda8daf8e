/*
 * Stand-in for Umeng share's com.umeng.socialize.media.UMImage: an image to share, given as a
 * drawable resource. Nothing is shared here, so the image is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, int resId) {
	}
}
