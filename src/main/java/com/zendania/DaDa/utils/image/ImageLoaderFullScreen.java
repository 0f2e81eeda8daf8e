package com.zendania.DaDa.utils.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zendania.DaDa.utils.BitmapUtil;

/**
 * A cached picture loader for pictures shown across the screen (splash, notices, car photos):
 * they are scaled to the screen width.
 */
public class ImageLoaderFullScreen extends ImageLoaderOfPhoto {

	private static ImageLoaderFullScreen instance;
	private int mScreenWidth;

	private ImageLoaderFullScreen() {
		super(2, Type.LIFO, true);
	}

	public static synchronized ImageLoaderFullScreen getInstance() {
		if (instance == null) {
			instance = new ImageLoaderFullScreen();
		}
		return instance;
	}

	/** Shows the picture of url in imageView at the width of activity's screen. */
	public void loadImage(String url, ImageView imageView, boolean fromNet, Activity activity) {
		mScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		loadImage(url, imageView, fromNet, false, 0);
	}

	@Override
	protected Bitmap load(String url, ImageView imageView, boolean fromNet) {
		return BitmapUtil.scaleToWidth(super.load(url, imageView, fromNet), mScreenWidth);
	}
}
