// Stand-in for the Baidu map SDK's BitmapDescriptor, written from the app's call sites.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** An image for the map: a drawable resource id or a bitmap. */
public class BitmapDescriptor {
	final int resId;
	final Bitmap bitmap;

	BitmapDescriptor(int resId, Bitmap bitmap) {
		this.resId = resId;
		this.bitmap = bitmap;
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
}
