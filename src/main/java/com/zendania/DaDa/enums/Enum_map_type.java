package com.zendania.DaDa.enums;

/**
 * Which of the user's addresses a map screen picks (the MAP_TYPE extra).
 */
public enum Enum_map_type {

	REGISTER_HOST(1),
	REGISTER_COMPANY(2);

	private int value;

	Enum_map_type(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
