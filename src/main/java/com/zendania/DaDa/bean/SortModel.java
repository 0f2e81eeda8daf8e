package com.zendania.DaDa.bean;

/**
 * A city of the city list: its id and name.
 */
public class SortModel {

	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
