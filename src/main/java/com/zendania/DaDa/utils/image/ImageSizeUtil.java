package com.zendania.DaDa.utils.image;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The size an ImageView shows a picture at, and the sample size that decodes a picture near it.
 */
public class ImageSizeUtil {

	public static class ImageSize {
		public int width;
		public int height;
	}

	/** The view's laid-out size, else its layout size, else its maximum, else the screen's. */
	public static ImageSize getImageViewSize(ImageView imageView) {
		ImageSize size = new ImageSize();
		DisplayMetrics dm = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		size.width = pick(imageView.getWidth(), lp == null ? 0 : lp.width, imageView.getMaxWidth(), dm.widthPixels);
		size.height = pick(imageView.getHeight(), lp == null ? 0 : lp.height, imageView.getMaxHeight(), dm.heightPixels);
		return size;
	}

	private static int pick(int measured, int layout, int max, int screen) {
		if (measured > 0) {
			return measured;
		} else if (layout > 0) {
			return layout;
		} else if (max > 0 && max < Integer.MAX_VALUE) {
			return max;
		}
		return screen;
	}

	/** The largest power of two that keeps the decoded picture at least reqWidth by reqHeight. */
	public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}
}
