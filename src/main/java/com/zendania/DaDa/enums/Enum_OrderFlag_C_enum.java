/*
 * Lists the order flags 1 to 7 for the car owner side, and getStepWithFlag groups raw flag
 * integers into progress steps.
 */
package com.zendania.DaDa.enums;

/**
 * 车主端 - 订单状态机
 * 
 */

public enum Enum_OrderFlag_C_enum {
	
	NORMAL(1),
	/**
	 * 系统自动取消订单
	 */
	AUTO_CANCEL(2), 
	/**
	 * 无单取消
	 */
	NO_ORDER_CANCEL(3),
	/**
	 * 有单取消
	 */
	HAVE_ORDER_CANCEL(4),
	WAITING_DEPARTURE(5),
	ON_WAY(6),
	COMPLETE(7);
	
	int value = 0;
	
	Enum_OrderFlag_C_enum(int value) {
		this.value = value;
	}
	
	/**
	 * Flags 1 to 3 map to step 0, flags 4 and 5 to step 1, flag 6 to step 2 and flag 7 to step 3;
	 * any other value returns -1.
	 */
	public static int getStepWithFlag(int flag) {
		int result = -1;
		
		switch (flag) {
		case 1:
		case 2:
		case 3:
			result = 0;
			break;
		case 4:
		case 5:
			result = 1;
			break;
		case 6:
			result = 2;
			break;
		case 7:
			result = 3;
			break;
		default:
			break;
		}
		
		return result;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
	
}
