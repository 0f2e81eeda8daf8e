/*
 * Stand-in for Umeng share's com.umeng.socialize.controller.UMSocialService (a share service
 * that can't be had here): it takes the content, shares nothing and tells the listener, on the
 * main thread, that the post was not shared (a status other than 200).
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.ShareContent;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	/** The status of a post that was not shared. */
	private static final int NOT_SHARED = 0;

	private final ShareConfig config = new ShareConfig();

	UMSocialService() {
	}

	public void setShareMedia(ShareContent media) {
	}

	public void setShareContent(String text) {
	}

	public void setShareImage(UMImage image) {
	}

	public ShareConfig getConfig() {
		return config;
	}

	/** Reports start and "not shared" to the listener, on the main thread. */
	public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(platform, NOT_SHARED, null);
			}
		});
	}
}
