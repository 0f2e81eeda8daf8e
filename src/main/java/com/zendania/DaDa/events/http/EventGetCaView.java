/*
 * Extends EventHttp with an optional OrderDetailDriver. The one-argument constructor leaves it
 * null, and the two-argument one stores the given object.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.order.OrderDetailDriver;

/**
 * 获取顺风车详情请求广播*/
public class EventGetCaView extends EventHttp{
	
	private OrderDetailDriver orderFather = null;
	
	public EventGetCaView(int eventType) {
		super(eventType);
	}

	public EventGetCaView(int eventType, OrderDetailDriver orderFather) {
		super(eventType);
		this.orderFather = orderFather;
	}
	
	public OrderDetailDriver getOrderFather() {
		return orderFather;
	}

	public void setOrderFather(OrderDetailDriver orderFather) {
		this.orderFather = orderFather;
	}

	
}
