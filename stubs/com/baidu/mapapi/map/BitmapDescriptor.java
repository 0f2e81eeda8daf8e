// Stand-in for the Baidu map SDK's BitmapDescriptor, written from the app's call sites.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** An image for the map: a bitmap, or none for a resource (markers are drawn as dots). */
public class BitmapDescriptor {
	final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
}
