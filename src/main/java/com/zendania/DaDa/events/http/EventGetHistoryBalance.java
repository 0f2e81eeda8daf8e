/*
 * Carries the ledger lines of the balance history request to its receivers as given, null
 * included.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.OrderHistory;

import java.util.List;

/**
 * The account ledger (user/balanceHistory).
 */
public class EventGetHistoryBalance {

	private List<OrderHistory> list;

	public EventGetHistoryBalance(List<OrderHistory> list) {
		this.list = list;
	}

	public List<OrderHistory> getList() {
		return list;
	}
}
