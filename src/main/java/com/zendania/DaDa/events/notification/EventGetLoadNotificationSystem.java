/*
 * Event object that carries a linked list of notification messages; the constructor and setter
 * store the list reference as given.
 */
package com.zendania.DaDa.events.notification;

import com.zendania.DaDa.bean.message.NotificationMessage;

import java.util.LinkedList;

public class EventGetLoadNotificationSystem {

	private LinkedList<NotificationMessage> nms = null;
	
	public EventGetLoadNotificationSystem(LinkedList<NotificationMessage> nms) {
		this.nms = nms;
	}

	public LinkedList<NotificationMessage> getNms() {
		return nms;
	}

	public void setNms(LinkedList<NotificationMessage> nms) {
		this.nms = nms;
	}

}
