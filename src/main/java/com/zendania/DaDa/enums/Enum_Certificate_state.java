/*
 * Maps the integer certificate review codes 0 to 4 to constants, each with a Chinese label.
 * getStateWithInteger scans values() in declaration order and returns the first constant whose
 * current code equals the argument, or null when none matches.
 */
package com.zendania.DaDa.enums;

/**
 * 认证状态
 * 
 */

public enum Enum_Certificate_state {
	
	INVALIDATE(0, "开始"),
	WAITING_REVIEW(1, "等待审核"),
	REVIEW_SUCC(2, "审核通过"),
	REVIEW_FAIL(3, "审核失败"),
	HAS_SEND_MAIL(4, "已发送");
	
	private int value;
	private String string; 
	
	Enum_Certificate_state(int value, String string) {
		this.value = value;
		this.string = string;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}
	
	/**
	 * For example, 3 returns REVIEW_FAIL, while 9 finds no match and returns null, so callers must
	 * check the result.
	 */
	public static Enum_Certificate_state getStateWithInteger(int type) {
		Enum_Certificate_state[] enums = Enum_Certificate_state.values();
		Enum_Certificate_state result = null;
		for (Enum_Certificate_state e : enums) {
			if (e.value == type) {
				result = e;
				break;
			}
		}
		return result;
	}
	
	
	

}
