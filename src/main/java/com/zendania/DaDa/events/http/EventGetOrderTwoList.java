/*
 * Extends EventHttp with a list of OrderFatherTwo items, an int order type and a load-more flag.
 * Only the four-argument constructor sets them; the one-argument form keeps the defaults.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.order.OrderFatherTwo;

import java.util.List;

/**
 * 顺风车列表请求广播
 */
public class EventGetOrderTwoList extends EventHttp{

	/**
	 * Remains -1 unless the full constructor or setOrderType supplies another value.
	 */
	private int orderType = -1;
	private List<OrderFatherTwo> orders = null;
	private boolean isLoadMore = false;
	
	public EventGetOrderTwoList(int eventType) {
		super(eventType);
	}

	/**
	 * Expects eventType, orderType, orders, loadmore in that order. The loadmore parameter is
	 * stored into isLoadMore, and the list is kept as the same reference.
	 */
	public EventGetOrderTwoList(int eventType, int orderType, List<OrderFatherTwo> orders, boolean loadmore) {
		super(eventType);
		this.orderType = orderType;
		this.orders = orders;
		this.isLoadMore = loadmore;
	}
	
	
	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public List<OrderFatherTwo> getOrders() {
		return orders;
	}

	public void setOrders(List<OrderFatherTwo> orders) {
		this.orders = orders;
	}

	public boolean isLoadMore() {
		return isLoadMore;
	}

	public void setLoadMore(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
	}
	
}
