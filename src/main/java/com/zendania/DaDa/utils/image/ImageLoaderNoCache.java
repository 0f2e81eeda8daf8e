package com.zendania.DaDa.utils.image;

import android.widget.ImageView;

/**
 * A picture loader without memory cache, for pictures that change under the same URL (the
 * user's avatar, certificates, company logos).
 */
public class ImageLoaderNoCache extends ImageLoaderOfPhoto {

	private static ImageLoaderNoCache instance;

	private ImageLoaderNoCache(int threadCount, Type type) {
		super(threadCount, type, false);
	}

	public static ImageLoaderNoCache getInstance() {
		return getInstance(1, Type.LIFO);
	}

	/** The one loader; the thread count and order of the first call stay. */
	public static synchronized ImageLoaderNoCache getInstance(int threadCount, Type type) {
		if (instance == null) {
			instance = new ImageLoaderNoCache(threadCount, type);
		}
		return instance;
	}

	public void loadImage(String url, ImageView imageView, boolean fromNet) {
		loadImage(url, imageView, fromNet, false, 0);
	}
}
