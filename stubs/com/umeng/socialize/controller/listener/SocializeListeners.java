/*
 * Stand-in for Umeng share's com.umeng.socialize.controller.listener.SocializeListeners: holds
 * the app's share listener type. See UMSocialService.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	/** Told when a share starts and how it ended (status 200 = shared). */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
	}
}
