/*
 * Holds nothing beyond EventHttp; the constructor just hands eventType to the superclass.
 */
package com.zendania.DaDa.events.http;

/**
 * 乘客上车广播*/
public class EventPaAboard extends EventHttp{

	public EventPaAboard(int eventType) {
		super(eventType);
	}

}
