/*
 * Has no fields; its constructor only forwards eventType to EventHttp.
 */
package com.zendania.DaDa.events.http;

/**
 * 获取是否有新的充值提现返现广播*/
public class EventtoGetIndexTotal extends EventHttp{
	public EventtoGetIndexTotal(int eventType) {
		super(eventType);
	}
}
