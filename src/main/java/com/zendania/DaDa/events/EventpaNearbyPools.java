/*
 * Pairs a list of OrderFather entries with an isLoadMore flag, both set in the constructor. The
 * list reference is stored as given, so later changes to that list stay visible through getOrders.
 */
package com.zendania.DaDa.events;

import com.zendania.DaDa.bean.order.OrderFather;

import java.util.List;

public class EventpaNearbyPools {
	private boolean isLoadMore;
	private List<OrderFather> orders;
	public EventpaNearbyPools(boolean isLoadMore, List<OrderFather> orders) {
		this.isLoadMore = isLoadMore;
		this.orders = orders;
	}
	public boolean isLoadMore() {
		return isLoadMore;
	}
	public void setLoadMore(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
	}
	public List<OrderFather> getOrders() {
		return orders;
	}
	public void setOrders(List<OrderFather> orders) {
		this.orders = orders;
	}
	
	
}
