package com.zendania.DaDa.bean.model;

import java.io.Serializable;

/**
 * The company of a certified user: its name and logo.
 */
public class company implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String logo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
