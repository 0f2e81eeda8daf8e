/*
 * Holds no state; the instance itself serves as the notification.
 */
package com.zendania.DaDa.events;

/**
 * Splash页面相关操作
 * 
 */

public class EventSplash {

	public EventSplash() {
	}
	
}
