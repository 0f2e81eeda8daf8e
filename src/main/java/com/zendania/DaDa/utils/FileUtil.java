/*
 * Resolves app storage folders and performs small file I/O jobs. getDir builds "<base><type>/",
 * where base is "<external storage>/dada/" when external storage is mounted and the app cache
 * directory otherwise, creates the folder, and returns null if that fails. The per-type getters
 * and both image-file helpers route through it. Other helpers move a file, read a file or raw
 * resource into memory, download an image URL to a file once, and test paths by extension.
 */
package com.zendania.DaDa.utils;

import android.os.Environment;

import com.zendania.DaDa.DaDaApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;

public class FileUtil {
	public static final String CACHE_DIR = "cache";
	public static final String ROOT_DIR = "dada";
	public static final String LOG_DIR = "log2";
	public static final String ICON_DIR = "icon";
	private static final String SHARED_PIC_DIR = "image";
	private static final String CACHE_PIC_DIR = "image/imagecache";
	public static final String DOWNLOAD_DIR = "download";

	/**
	 * Returns a File in the shared image folder without creating it, and first makes sure a
	 * ".nomedia" marker exists in that folder; a null name returns null.
	 */
	public static File getSaveBitmapFile(String name) {
		File file = null;
		if (name == null) {
			return file;
		}
		String path = getDir(SHARED_PIC_DIR);
		file = new File(path, name);
		File nomedia = new File(path, ".nomedia");
		if (!nomedia.exists()) {
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Same as getSaveBitmapFile but under image/imagecache, and a name that StringUtils.isNull
	 * rejects also returns null.
	 */
	public static File getSaveBitmapFileAsCache(String name) {
		File file = null;
		if (StringUtils.isNull(name)) {
			return file;
		}
		String path = getDir(CACHE_PIC_DIR);
		file = new File(path, name);
		File nomedia = new File(path, ".nomedia");
		if (!nomedia.exists()) {
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	public static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String getDownloadDir() {
		return getDir(DOWNLOAD_DIR);
	}

	public static String getCacheDir() {
		return getDir(CACHE_DIR);
	}

	public static String getLogDir() {
		return getDir(LOG_DIR);
	}

	public static String getIconDir() {
		return getDir(ICON_DIR);
	}

	/**
	 * Example: type "log2" with storage mounted gives ".../dada/log2/"; the trailing separator
	 * lets callers append a file name directly.
	 */
	public static String getDir(String type) {
		StringBuilder sb = new StringBuilder();
		if (isSDCardAvailable()) {
			sb.append(getExternalStoragePath());
		} else {
			sb.append(getCachePath());
		}
		sb.append(type);
		sb.append(File.separator);
		String path = sb.toString();
		if (!createDirs(path)) {
			path = null;
		}
		return path;
	}

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + ROOT_DIR + File.separator;
	}

	public static String getCachePath() {
		File f = DaDaApplication.getInstance().getCacheDir();
		return f == null ? null : f.getAbsolutePath() + "/";
	}

	public static boolean createDirs(String dirPath) {
		File file = new File(dirPath);
		// True when the folder already exists as a directory, so repeated calls don't try mkdirs
		// again.
		return (file.exists() && file.isDirectory()) || file.mkdirs();
	}

	/**
	 * Moves a file: it copies by channel transfer, closes all four handles, and then deletes the
	 * source even when the copy threw. A null argument or a missing source does nothing.
	 */
	public static void fileCopy(File from, File to) {
		if (from == null || to == null) {
			return;
		}
		if (from.exists()) {
			FileInputStream fi = null;
			FileOutputStream fo = null;
			FileChannel in = null;
			FileChannel out = null;
			try {
				fi = new FileInputStream(from);
				fo = new FileOutputStream(to);
				in = fi.getChannel();
				out = fo.getChannel();
				in.transferTo(0, in.size(), out);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fi != null) fi.close();
					if (in != null) in.close();
					if (fo != null) fo.close();
					if (out != null) out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			from.delete();
		}
	}

	/**
	 * 获取URL的最后一段(忽略末尾的"/",过短时取上一段)
	 * */
	public static String getLastPartOfUrl(String value) {
		if (StringUtils.isNull(value)) {
			return "";
		}
		while (value.endsWith("/"))
			try {
				value = value.substring(0, value.length() - 1);
			} catch (Exception e) {
			}
		int last_one_of = value.lastIndexOf('/');
		String temp = value.substring(last_one_of + 1);
		// A last segment shorter than two characters falls back to the one before it: "/photos/a"
		// gives "photos". For "a", with no slash at all, substring(0, -1) throws and "a" is
		// returned.
		if (temp.length() < 2)
			try {
				String new_value = value.substring(0, last_one_of);
				last_one_of = new_value.lastIndexOf('/');
				temp = new_value.substring(last_one_of + 1);
			} catch (Exception e) {
				return temp;
			}
		return temp;
	}

	/**
	 * 
	 * @param file
	 * @return 返回文件的字节数组
	 */
	public static byte[] getBytesWithFile(File file) {
		// Reads the whole file into memory in 1000-byte chunks and returns null if a read fails.
		if (!file.exists())
			return null;
		byte[] result = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			result = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fis);
		}
		return result;
	}

	/**
	 * An existing target file counts as already downloaded and is returned with no network call. A
	 * non-200 response returns null, and an I/O failure deletes the partial file and returns null.
	 */
	public static File saveImageUrl (String imageUrl, boolean asCache, String filename) {
		File f = null;
		if (asCache) {
			f = FileUtil.getSaveBitmapFileAsCache(filename);
		} else {
			f = FileUtil.getSaveBitmapFile(filename);
		}
		if (!f.exists()) {
			HttpURLConnection conn = null;
			InputStream inStream = null;
			FileOutputStream out = null;
			try {
				URL url = new URL(imageUrl);
				conn = (HttpURLConnection) url.openConnection();
				// In HttpURLConnection a timeout of zero means wait without limit.
				conn.setConnectTimeout(0);
				if (conn.getResponseCode() == 200) {								
					inStream = conn.getInputStream();
					out = new FileOutputStream(f);
					byte[] buff = new byte[1024];
					int len = 0;
					while ((len = inStream.read(buff)) != -1) {
						out.write(buff, 0, len);
					}
					out.flush();
					out.close();
					inStream.close();
				} else {
					f = null;
				}
			} catch (IOException e) {
				closeQuietly(out);
				f.delete();
				f = null;
			} finally {
				closeQuietly(out);
				closeQuietly(inStream);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return f;
	}
	
	/**
	 * Deletes only direct children, and File.delete leaves non-empty subfolders in place.
	 */
	public static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			File[] items = directory.listFiles();
			for (File item : items != null ? items : new File[0]) {
				item.delete();
			}
		}
	}
	
	public static boolean isImageFile(String picPath) {
		// Only all-lower or all-upper extensions match, so ".Png" is not treated as an image.
		return !StringUtils.isNull(picPath) && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg")
				|| picPath.endsWith(".JPEG") || picPath.endsWith(".jpeg") || picPath.endsWith(".JPG"));
	}
	
	public static String getImageExt(String imagePath) {
		// Example: "a/b.jpeg" gives "jpeg"; a path that isn't an image gives "".
		return isImageFile(imagePath) ? imagePath.substring(imagePath.lastIndexOf(".") + 1, imagePath.length()) : "";
	}
	
	public static String getStringFromRaw(int rawResouce) {
		InputStream inputStream = DaDaApplication.getInstance().getResources()
				.openRawResource(rawResouce);
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			// readLine drops line breaks, so the lines are joined with no separator.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(reader);
		}
		return sb.toString();
	}
	
	public static boolean isFileExist (String path) {
		boolean result = false;
		if (!StringUtils.isNull(path)) {
			File file = new File(path);
			if (file.exists()) {
				result = true;
			}
		}
		return result;
	}
}
