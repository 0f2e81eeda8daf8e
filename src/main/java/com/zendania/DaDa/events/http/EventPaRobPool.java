package com.zendania.DaDa.events.http;

/**
 * The passenger got a seat (pool/paRobPool); orderId is the new order.
 */
public class EventPaRobPool {

	private int orderId;

	public EventPaRobPool(int orderId) {
		this.orderId = orderId;
	}

	public int getOrderId() {
		return orderId;
	}
}
