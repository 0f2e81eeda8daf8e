package com.zendania.DaDa.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendania.DaDa.events.EventLoadImageFromLocal;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;

/**
 * Decodes local pictures to a given width and turns bitmaps into upload bytes.
 */
public class BitmapUtil {

	/**
	 * The picture at path, scaled to width pixels wide (every caller asks for scale). Null when
	 * the file cannot be decoded.
	 */
	public static Bitmap getBitmapFromFile(String path, int width, boolean scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0) {
			return null;
		}
		options.inSampleSize = Math.max(1, options.outWidth / width);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return scaleToWidth(bitmap, width);
	}

	/** The bitmap scaled to width pixels, keeping its proportions (null stays null). */
	public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
		if (bitmap == null || bitmap.getWidth() == width) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
	}

	/** Decodes the picture and posts it as EventLoadImageFromLocal (success when it decoded). */
	public static void decodeBitmapFromFile(String path, int width) {
		Bitmap bitmap = getBitmapFromFile(path, width, true);
		EventBus.getDefault().post(new EventLoadImageFromLocal(bitmap, bitmap != null));
	}

	/** The picture at width pixels, passed through JPEG at quality (0-100) as the upload will be. */
	public static Bitmap getBitmapFromFileForUpdating(String path, int width, float quality) {
		Bitmap bitmap = getBitmapFromFile(path, width, true);
		if (bitmap == null) {
			return null;
		}
		byte[] bytes = jpeg(bitmap, (int) quality);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** The bitmap as JPEG bytes. */
	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		return jpeg(bitmap, 100);
	}

	private static byte[] jpeg(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}
}
