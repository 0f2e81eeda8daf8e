package com.zendania.DaDa.enums;

/**
 * Gender of a user. A user with no gender yet (0) gets DEFAULT, which is
 * male.
 */
public enum Enum_sex {

	MALE(1),
	FEMALE(2),
	DEFAULT(1);

	private int value;

	Enum_sex(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static boolean isBoy(int gender) {
		return gender == MALE.value;
	}
}
