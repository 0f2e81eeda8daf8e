// Stand-in for the Baidu map SDK's BitmapDescriptorFactory, written from the app's call sites.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Makes map images. fromResource needs no Context (the app calls it in a field initialiser). */
public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(null);
	}

	/** Draws the view, at its wanted size, into a bitmap. */
	public static BitmapDescriptor fromView(View v) {
		int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(any, any);
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getMeasuredWidth()), Math.max(1, v.getMeasuredHeight()),
				Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return new BitmapDescriptor(b);
	}
}
