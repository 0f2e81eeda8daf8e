/*
 * Has no fields and no behavior beyond the empty constructor.
 */
package com.zendania.DaDa.events;

/**
 * 不携带数据的事件
 * 
 */

public class EventNothing {

	public EventNothing() {
	}
	
}
