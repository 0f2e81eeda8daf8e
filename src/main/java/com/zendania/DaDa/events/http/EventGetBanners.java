/*
 * Adds no state of its own; the constructor only forwards eventType to EventHttp.
 */
package com.zendania.DaDa.events.http;

/**
 * banners请求广播
 */
public class EventGetBanners extends EventHttp{

	public EventGetBanners(int eventType) {
		super(eventType);
	}
}
