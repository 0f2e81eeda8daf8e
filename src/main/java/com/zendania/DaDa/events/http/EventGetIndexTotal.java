package com.zendania.DaDa.events.http;

/**
 * 获取是否有新的充值提现返现广播*/
public class EventGetIndexTotal extends EventHttp{

	/**
	 * Adds no fields; the constructor passes eventType straight to the EventHttp constructor.
	 */
	public EventGetIndexTotal(int eventType) {
		super(eventType);
	}

	
}
