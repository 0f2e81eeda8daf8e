/*
 * Carries nothing; receivers react to its type alone.
 */
package com.zendania.DaDa.events;

/**
 * 刷新“我的”Tab中的车辆信息
 * 
 */

public class EventfreshCarInfoOfTabMine {

	public EventfreshCarInfoOfTabMine() {
	}
	
}
