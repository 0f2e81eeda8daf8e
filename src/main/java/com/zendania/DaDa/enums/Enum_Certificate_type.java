/*
 * Numbers five certificate categories from 1 to 5. getStateWithInteger scans values() linearly and
 * returns the matching constant, or null for codes such as 0 or 6.
 */
package com.zendania.DaDa.enums;

/**
 * 认证类目
 */

public enum Enum_Certificate_type {
	
	TYPE_USER_EMAIL(1),
	TYPE_USER_BADGE(2),
	TYPE_DRIVER_LICENSE(3),
	TYPE_VEHICLE_LICENSE(4),
	TYPE_CAR(5);
	
	private int value;
	
	Enum_Certificate_type(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	public static Enum_Certificate_type getStateWithInteger(int type) {
		Enum_Certificate_type[] enums = Enum_Certificate_type.values();
		Enum_Certificate_type result = null;
		for (Enum_Certificate_type e : enums) {
			if (e.value == type) {
				result = e;
				break;
			}
		}
		return result;
	}
	
}
