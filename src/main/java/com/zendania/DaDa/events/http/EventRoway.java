/*
 * Extends EventHttp with a RoWay list. Its only constructor needs both eventType and the list, and
 * it stores the list as given.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.RoWay;

import java.util.List;

/**
 * roway list request
 */
public class EventRoway extends EventHttp{

	private List<RoWay> lists = null;
	public EventRoway(int eventType,List<RoWay> lists) {
		super(eventType);
		this.lists = lists;
	}
	public List<RoWay> getLists() {
		return lists;
	}
	public void setLists(List<RoWay> lists) {
		this.lists = lists;
	}
	

}
