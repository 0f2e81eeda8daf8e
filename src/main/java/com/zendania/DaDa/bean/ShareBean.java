package com.zendania.DaDa.bean;

/**
 * The text of a share (profile/shareText): title, content and the link it points to.
 */
public class ShareBean {

	private String title;
	private String content;
	private String link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
