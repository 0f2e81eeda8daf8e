package com.zendania.DaDa.bean;

/**
 * A city of the city list: its id and name.
 */
public class SortModel {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
