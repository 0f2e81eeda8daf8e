package com.zendania.DaDa.events;

/**
 * The driver took back one free seat (pool/caCancelSeat); the position is the row of that seat
 * in the pool's list.
 */
public class EventcaCancelSeat {

	private int postion;

	public EventcaCancelSeat(int postion) {
		this.postion = postion;
	}

	public int getPostion() {
		return postion;
	}
}
