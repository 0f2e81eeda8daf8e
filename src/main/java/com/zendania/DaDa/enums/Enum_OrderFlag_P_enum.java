/*
 * Gives the passenger side order flags their integer codes and Chinese display text. Two lookups
 * scan values() in declaration order: one returns the constant and the other returns its text.
 */
package com.zendania.DaDa.enums;

/**
 * 乘客端 - 订单状态机
 * 
 */

public enum Enum_OrderFlag_P_enum {
	
	/**
	 * INVALIDATE is the fallback that getJPushType returns when no code matches, so that lookup
	 * never returns null.
	 */
	INVALIDATE(-1, "自定义错误"),
	UNCONFIRM(1, "等待确认"),
	CONFIRMED(2, "已确认"),
	WAITING_ABOARD(3, "等待上车"),
	ABOARD(4, "已完成"),
	USER_CANCEL(5, "乘客取消"),
	AUTO_CANCEL(6, "自动取消"),
	KEFU_CANCEL(7, "客服取消"),
	REFUSE(8, "已拒绝"),
	AUTO_PAY_CAR_OWNER(9, "已完成"),
	CAR_OWNER_CANCEL(10, "车主取消"),
	USER_CANCEL_DONE(11, "乘客取消"),
	CAR_OWNER_CANCEL_DONE(12, "车主取消"),
	USER_CANCEL_KEFU_DONE(13, "乘客取消"),
	CAR_OWNER_CANCEL_KEFU_DONE(14, "车主取消");
	
	int value = 0;
	String temp;
	
	Enum_OrderFlag_P_enum(int value, String temp) {
		this.value = value;
		this.temp = temp;
	}
	
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	public static Enum_OrderFlag_P_enum getJPushType(int type) {
		Enum_OrderFlag_P_enum[] enums = Enum_OrderFlag_P_enum.values();
		Enum_OrderFlag_P_enum result = INVALIDATE;
		for (Enum_OrderFlag_P_enum e : enums) {
			if (e.value == type) {
				result = e;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Unlike getJPushType, this returns null for an unknown code. Several codes share the same
	 * text; for example, 4 and 9 both yield 已完成.
	 */
	public static String getJPushTypeString(int type) {
		Enum_OrderFlag_P_enum[] enums = Enum_OrderFlag_P_enum.values();
		String result = null;
		for (Enum_OrderFlag_P_enum e : enums) {
			if (e.value == type) {
				result = e.temp;
				break;
			}
		}
		return result;
	}
	
	
}
