/*
 * Event with no fields; only its type carries meaning for subscribers.
 */
package com.zendania.DaDa.events.notification;

public class EventToRefreshNotificationSystem {

	public EventToRefreshNotificationSystem(){
		
	}
}
