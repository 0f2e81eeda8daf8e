/*
 * Fetches an image over HTTP, either saving its bytes to a file or decoding it straight into a
 * bitmap scaled for an ImageView. Both overloads open an HttpURLConnection from the URL string and
 * read its input stream. Neither throws: any exception is printed and turned into false or null.
 * The bitmap path reads the same stream twice, first for the image bounds only and then for the
 * pixels, with the sample size picked from the target view's size in between.
 */
package com.zendania.DaDa.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImgUtils {
	/**
	 * @param urlStr 图片的路径
	 * @param file  图片保存的路径
	 * @return 成功 － true 失败-- false
	 */
	@SuppressWarnings("resource")
	public static boolean downloadImgByUrl(String urlStr, File file) {
		FileOutputStream fos = null;
		InputStream is = null;
		boolean flag = false ;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
			fos = new FileOutputStream(file);
			// Copies in 512-byte chunks. read returns -1 at end of stream, and only the len bytes
			// actually read are written.
			byte[] buf = new byte[512];
			int len = 0;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.flush();
			// Reached only after every chunk is written and flushed, so any exception before this
			// point returns false.
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing the input still lets the
			// output be closed.
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
		return flag;
	}
	
	public static Bitmap downloadImgByUrl(String urlStr, ImageView imageview){
		Bitmap bitmap = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = new BufferedInputStream(conn.getInputStream() );
			// Marking with Integer.MAX_VALUE makes the buffer keep every byte that the bounds pass
			// reads, so the reset below can rewind to the start without a second request.
			is.mark(Integer.MAX_VALUE);
			
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
			// allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			
			ImageSizeUtil.ImageSize imageViewSize = ImageSizeUtil.getImageViewSize(imageview);
			options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, imageViewSize.width, imageViewSize.height);
			// Must be cleared before the real decode, or BitmapFactory would again return only
			// bounds and no bitmap.
			options.inJustDecodeBounds = false;
			is.reset();
			bitmap = BitmapFactory.decodeStream(is, null, options);
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
		return bitmap;
	}
}
