package com.zendania.DaDa.enums;

/**
 * How a charge, a withdrawal or a seat is paid (pay_type).
 */
public enum Enum_pay_type {

	ALIPAY(1),
	BAIDU(2),
	INNER_BALCANCE(3),
	COUPON(4);

	private int value;

	Enum_pay_type(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
