/*
 * Extends EventHttp with an int order id and an int send count. The short constructor leaves both
 * at zero, and the long one sets both.
 */
package com.zendania.DaDa.events.http;

/**
 * 发布悬赏榜发送失败广播*/
public class EventPublishOrder extends EventHttp{

	private int orderId;
	/**
	 * Nothing here increments it; it holds whatever the caller passes or sets.
	 */
	private int sendCount;
	
	public EventPublishOrder(int eventType) {
		super(eventType);
	}
	
	public EventPublishOrder(int eventType, int orderId, int sendCount) {
		super(eventType);
		this.orderId = orderId;
		this.sendCount = sendCount;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getSendCount() {
		return sendCount;
	}

	public void setSendCount(int sendCount) {
		this.sendCount = sendCount;
	}
	
}
