/*
 * Holds one all_price value set by the constructor, with a getter that returns it and a setter
 * that replaces it.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.model.all_price;

public class EventcapoolPrice {
	
	private all_price price = null;

	public EventcapoolPrice(all_price price) {
		super();
		this.price = price;
	}

	public all_price getPrice() {
		return price;
	}

	public void setPrice(all_price price) {
		this.price = price;
	}
	

}
