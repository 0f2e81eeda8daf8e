package com.zendania.DaDa.enums;

/**
 * Kind of a trip (time_type of a pool, way_type of an invitation): to work, home, or another
 * trip.
 */
public enum Enum_way_type {

	GOTOWORK(1),
	GOTOHOST(2),
	OTHER(3);

	private int value;

	Enum_way_type(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static boolean isGotoWork(int type) {
		return type == GOTOWORK.value;
	}
}
