/*
 * Carries no data beyond what EventHttp holds; the constructor only forwards eventType.
 */
package com.zendania.DaDa.events.http;

/**
 * Http异常返回的广播*/
public class EventHttpError extends EventHttp{

	public EventHttpError(int eventType) {
		super(eventType);
	}
}
