package com.zendania.DaDa.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into ImageViews on a pool of worker threads, from the network (through
 * DownloadImgUtils) or from a local path, keeps them in a memory cache and sets them on the main
 * thread. A view shows the default picture until its own picture arrives; a recycled view never
 * gets the picture of its earlier URL.
 */
public class ImageLoaderOfPhoto {

	/** The order queued loads run in. */
	public enum Type {
		FIFO, LIFO
	}

	private static ImageLoaderOfPhoto instance;
	private final ExecutorService mPool;
	private final LinkedList<Runnable> mTasks = new LinkedList<Runnable>();
	private final Type mType;
	private final LruCache<String, Bitmap> mCache;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	protected ImageLoaderOfPhoto(int threadCount, Type type, boolean cache) {
		mPool = Executors.newFixedThreadPool(threadCount);
		mType = type;
		mCache = !cache ? null : new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static ImageLoaderOfPhoto getInstance() {
		return getInstance(2, Type.LIFO);
	}

	/** The one loader; the thread count and order of the first call stay. */
	public static synchronized ImageLoaderOfPhoto getInstance(int threadCount, Type type) {
		if (instance == null) {
			instance = new ImageLoaderOfPhoto(threadCount, type, true);
		}
		return instance;
	}

	public void loadImage(String url, ImageView imageView, boolean fromNet, int defaultRes) {
		loadImage(url, imageView, fromNet, false, defaultRes);
	}

	/**
	 * Shows the picture of url (a local path when not fromNet) in imageView, in grey when gray;
	 * defaultRes (0 for none) is shown meanwhile and when there is no url.
	 */
	public void loadImage(final String url, final ImageView imageView, final boolean fromNet, boolean gray,
			int defaultRes) {
		if (gray) {
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation(0);
			imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
		} else {
			imageView.clearColorFilter();
		}
		imageView.setTag(url);
		Bitmap cached = url == null || mCache == null ? null : mCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (defaultRes != 0) {
			imageView.setImageResource(defaultRes);
		}
		if (url == null || url.length() == 0) {
			return;
		}
		synchronized (mTasks) {
			mTasks.add(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = load(url, imageView, fromNet);
					if (bitmap == null) {
						return;
					}
					if (mCache != null) {
						mCache.put(url, bitmap);
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				}
			});
		}
		mPool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable task;
				synchronized (mTasks) {
					task = mType == Type.FIFO ? mTasks.pollFirst() : mTasks.pollLast();
				}
				task.run();
			}
		});
	}

	/** Reads the picture, sized for imageView; runs on a worker thread. */
	protected Bitmap load(String url, ImageView imageView, boolean fromNet) {
		if (fromNet) {
			return DownloadImgUtils.downloadImgByUrl(url, imageView);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options);
		ImageSizeUtil.ImageSize size = ImageSizeUtil.getImageViewSize(imageView);
		options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, size.width, size.height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(url, options);
	}

	/** Empties the memory cache. */
	public void clearMomoeryCache() {
		if (mCache != null) {
			mCache.evictAll();
		}
	}
}
