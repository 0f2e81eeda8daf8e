/*
 * Part of the stand-in for Umeng share: the content of a share to one platform (text, title,
 * link and image), the common type of WeiXinShareContent and CircleShareContent that
 * UMSocialService.setShareMedia takes.
 */
package com.umeng.socialize.media;

public class ShareContent {

	String text, title, targetUrl;
	UMImage image;

	public void setShareContent(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}
}
