/*
 * Assigns the integer type codes 1 to 9 to push message kinds, and converts a received integer
 * back to its constant through getJPushType.
 */
package com.zendania.DaDa.enums;

/**
 * 极光推送类型
 */

public enum Enum_JPush {

	IN_STATION_MSG(1),
	KF_MSG(2),
	SYS_MSG(3),
	SYS_ORDER(4),
	SYS_BALANCE(5),
	SYS_MATCH_POOL(6),
	SYS_INVITE(7),
	SYS_COUPON(8),
	SYS_CERT(9);
	
	int value = 0;
	Enum_JPush(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	/**
	 * Uses a fixed switch on literal codes rather than the value field, so a code changed through
	 * setValue is not seen here; unmatched input such as 0 or 10 yields null.
	 */
	public static Enum_JPush getJPushType(int type) {
		Enum_JPush result = null;
		
		switch (type) {
		case 1:
			result = IN_STATION_MSG;
			break;
		case 2:
			result = KF_MSG;
			break;
		case 3:
			result = SYS_MSG;
			break;
		case 4:
			result = SYS_ORDER;
			break;
		case 5:
			result = SYS_BALANCE;
			break;
		case 6:
			result = SYS_MATCH_POOL;
			break;
		case 7:
			result = SYS_INVITE;
			break;
		case 8:
			result = SYS_COUPON;
			break;
		case 9:
			result = SYS_CERT;
			break;
		}
		return result;
	}
	
}
