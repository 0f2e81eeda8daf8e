package com.zendania.DaDa.events;

/**
 * The driver cancelled one passenger's order (pool/caCancelOrder); the position is the row of
 * that order in the pool's list.
 */
public class EventcaCancelOrder {

	private int postion;

	public EventcaCancelOrder(int postion) {
		this.postion = postion;
	}

	public int getPostion() {
		return postion;
	}
}
