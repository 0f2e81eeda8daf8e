package com.zendania.DaDa.enums;

/**
 * Kind of a saved route (RoWay.way_type): to work, home, or a temporary one. The values are
 * those of Enum_way_type, which upCusRoWay writes.
 */
public enum Enum_Route_type {

	WORK_ON(1),
	WORK_OFF(2),
	CUSTOMER(3);

	private int value;

	Enum_Route_type(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
