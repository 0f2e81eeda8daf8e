/*
 * Holds no role data; only the type of the event is meaningful.
 */
package com.zendania.DaDa.events;

/**
 * 切换当前角色
 */

public class EventToChangeCurrentRole {

	public EventToChangeCurrentRole() {
	}
	
}
