package com.zendania.DaDa.bean;

import org.litepal.crud.DataSupport;

/**
 * One picture of the main board's banner: the image and the page it opens. Stored through
 * LitePal; Bannner_type is set on the client, "0" for the passenger banner and "1" for the
 * driver banner.
 */
public class Banner extends DataSupport {

	private String img;
	private String href;
	private String bannner_type;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setBannner_type(String bannner_type) {
		this.bannner_type = bannner_type;
	}
}
