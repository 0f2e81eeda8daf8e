/*
 * Holds one OrderFather, stored in mOrderFather by the constructor and reached through
 * getOrderFather and setOrderFather.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.order.OrderFather;

//顺风车乘客接单
public class EventGetShunfengche {

	private OrderFather mOrderFather;

	public OrderFather getOrderFather() {
		return mOrderFather;
	}

	public void setOrderFather(OrderFather mOrderFather) {
		this.mOrderFather = mOrderFather;
	}

	public EventGetShunfengche(OrderFather orderFather) {
		super();
		this.mOrderFather = orderFather;
	}
	
	
}
