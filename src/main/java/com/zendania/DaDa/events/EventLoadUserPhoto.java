/*
 * Carries a user photo Bitmap and a success flag, both taken in the constructor and exposed
 * through getters and setters, in the same layout as EventLoadImageFromLocal.
 */
package com.zendania.DaDa.events;

import android.graphics.Bitmap;

public class EventLoadUserPhoto {
	
	private Bitmap mBitmap = null;
	private boolean isSuccess = false;
	
	public EventLoadUserPhoto(Bitmap mBitmap, boolean isSuccess) {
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
