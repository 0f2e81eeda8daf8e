package com.zendania.DaDa.bean;

/**
 * A car brand or model from the car database (pid "0" for brands, the brand's id for its
 * models), or a car colour. sortLetters is the pinyin initial that orders and indexes the list.
 */
public class CarBrand {

	private String id;
	private String pid;
	private String name;
	private String sortLetters;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
