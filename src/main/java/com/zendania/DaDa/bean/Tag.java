package com.zendania.DaDa.bean;

/**
 * How often a comment tag was given to a user: the tag's id and its share in percent (0-100).
 */
public class Tag {

	private int id;
	private int percent;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}
}
