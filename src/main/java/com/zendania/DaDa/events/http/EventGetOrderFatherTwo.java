/*
 * Extends EventHttp with one OrderFatherTwo reference. Building it with only eventType leaves that
 * reference null until setOrderFather is called.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.order.OrderFatherTwo;

/*订单详情，取消订单，司机取消订单，乘客成单*/
public class EventGetOrderFatherTwo extends EventHttp{

	
	/**
	 * Readers should expect null when the one-argument constructor was used.
	 */
	private OrderFatherTwo orderFather = null;
	
	public EventGetOrderFatherTwo(int eventType) {
		super(eventType);
	}

	public EventGetOrderFatherTwo(int eventType, OrderFatherTwo orderFather) {
		super(eventType);
		this.orderFather = orderFather;
	}
	
	public OrderFatherTwo getOrderFather() {
		return orderFather;
	}

	public void setOrderFather(OrderFatherTwo orderFather) {
		this.orderFather = orderFather;
	}
}
