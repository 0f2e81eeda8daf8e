package com.zendania.DaDa.enums;

/**
 * Red-dot flags of the main board (IndexTotal): SHOW (1) shows the dot, anything else hides it.
 */
public enum Enum_notice_flag {

	SHOW(1);

	private int value;

	Enum_notice_flag(int value) {
		this.value = value;
	}

	/**
	 * True when the flag asks for the dot.
	 */
	public static boolean isShowNotice(int flag) {
		return flag == SHOW.value;
	}
}
