/*
 * Pairs a decoded Bitmap with a success flag, both set by the constructor; nothing stops a caller
 * from passing a null bitmap together with false.
 */
package com.zendania.DaDa.events;

import android.graphics.Bitmap;

/**
 * 从本地图片库加载图片控件
 * 
 */

public class EventLoadImageFromLocal {

	private Bitmap mBitmap = null;
	private boolean isSuccess = false;
	
	public EventLoadImageFromLocal(Bitmap mBitmap, boolean isSuccess) {
		this.mBitmap = mBitmap;
		this.isSuccess = isSuccess;
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	
	
}
