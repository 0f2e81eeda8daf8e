package com.zendania.DaDa.bean.comment;

/**
 * A comment tag (such as "on time"): its id and name.
 */
public class commentT {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
