/*
 * Bundles a list of OrderFreeWay items with an int order type and a load-more flag. The one
 * constructor sets all three, and each has its own setter.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.order.OrderFreeWay;

import java.util.List;

/**
 *用户的悬赏单列表
 */
public class EventGetOrderFreeWayList {

    private List<OrderFreeWay> list=null;
    private boolean isLoadMore;
    private int orderType;

	/**
	 * Takes orderType before isLoadMore, which differs from the order the fields are declared in.
	 * Callers must pass the arguments in this sequence.
	 */
	public EventGetOrderFreeWayList(List<OrderFreeWay> list, int orderType, boolean isLoadMore) {
		super();
		this.list = list;
		this.isLoadMore = isLoadMore;
		this.orderType = orderType;
	}

	public List<OrderFreeWay> getList() {
		return list;
	}

	public void setList(List<OrderFreeWay> list) {
		this.list = list;
	}

	public boolean isLoadMore() {
		return isLoadMore;
	}

	public void setLoadMore(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
    
    
}
