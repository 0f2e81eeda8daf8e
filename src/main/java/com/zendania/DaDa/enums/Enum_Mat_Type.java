package com.zendania.DaDa.enums;

/**
 * How a passenger was matched to a pool (order_info.or_type, mat_type). A passenger taken to
 * the subway has no trip distances of his own.
 */
public enum Enum_Mat_Type {

	PASS_SUBWAY(2);

	private int value;

	Enum_Mat_Type(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
