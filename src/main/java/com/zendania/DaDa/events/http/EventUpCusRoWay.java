/*
 * Adds nothing to EventHttp; the constructor forwards eventType unchanged.
 */
package com.zendania.DaDa.events.http;

/**
 * 修改普通路线广播
 * 
 */
public class EventUpCusRoWay extends EventHttp{

	public EventUpCusRoWay(int eventType) {
		super(eventType);
	}
	
}
