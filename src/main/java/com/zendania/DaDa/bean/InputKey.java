package com.zendania.DaDa.bean;

/**
 * A suggestion for a typed key: the suggested name with two values beside it (JsonUtils puts
 * the city id in value1 and the city in value2).
 */
public class InputKey {

	private String key;
	private String value1;
	private String value2;

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}
}
