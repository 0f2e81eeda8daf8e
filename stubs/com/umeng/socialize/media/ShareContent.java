/*
 * Part of the stand-in for Umeng share: the content of a share to one platform (text, title,
 * link and image), the common type of WeiXinShareContent and CircleShareContent that
 * UMSocialService.setShareMedia takes. Nothing is shared here, so the content is not kept.
 */
package com.umeng.socialize.media;

public class ShareContent {

	public void setShareContent(String text) {
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String url) {
	}

	public void setShareImage(UMImage image) {
	}
}
