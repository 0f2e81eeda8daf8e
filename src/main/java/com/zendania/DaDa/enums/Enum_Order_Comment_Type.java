/*
 * Defines the two comment roles, car owner as 1 and passenger as 2, and two static helpers turn a
 * 0 or 1 role flag into that code.
 */
package com.zendania.DaDa.enums;

/**
 * 订单评论角色
 * 
 */

public enum Enum_Order_Comment_Type {
	
	CAR_OWNER(1),
	PASSENGER(2);
	
	private int value;
	
	Enum_Order_Comment_Type(int valued) {
		this.value = valued;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
	
	/**
	 * Input 0 gives 2 and input 1 gives 1, both read from the constants; any other input falls
	 * through to 0.
	 */
	public static int getCommentTypeWithPersonCar(int car) {
		int result = 0;
		switch (car) {
		case 0: // 乘客
			return Enum_Order_Comment_Type.PASSENGER.getValue();
		case 1: // 车主
			return Enum_Order_Comment_Type.CAR_OWNER.getValue();
		default:
			break;
		}
		return result;
	}
	
	/**
	 * 获取评论类型
	 * {@link com.zendania.DaDa.enums.Enum_Order_Comment_Type}
	 */
	public static int getCommentTypeOfMy(int car) {
		// Uses the same mapping with the literals 2 and 1, which must be kept in step with the
		// constants above.
		int result = 0;
		switch (car) {
		case 0:
			result = 2;  // 乘客
			break;
		case 1:
			result = 1;  // 车主
			break;
		default:
			break;
		}
		return result;
	}
	
}
