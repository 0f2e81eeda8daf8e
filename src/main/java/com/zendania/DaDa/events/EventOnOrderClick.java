/*
 * Bundles an OrderFather with an integer type code, both given to the constructor. The code is
 * stored as passed, with no range check.
 */
package com.zendania.DaDa.events;

import com.zendania.DaDa.bean.order.OrderFather;

/**
 * 点击订单时给出订单及其类型
 * 
 */

public class EventOnOrderClick {
	
	private OrderFather order = null;
	
	private int mType = 0;

	public EventOnOrderClick(OrderFather order, int type) {
		this.order = order;
		this.mType = type;
	}

	public OrderFather getOrder() {
		return order;
	}

	public void setOrder(OrderFather order) {
		this.order = order;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}
	

	
}
