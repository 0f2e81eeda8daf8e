/*
 * Wraps a list of SubwayPoint items handed to the constructor. The getter returns that list
 * reference and the setter replaces it.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.model.SubwayPoint;

import java.util.List;

public class EventGetSubwaysNearby {
	private List<SubwayPoint> list = null;

	public EventGetSubwaysNearby(List<SubwayPoint> list) {
		super();
		this.list = list;
	}

	public List<SubwayPoint> getList() {
		return list;
	}

	public void setList(List<SubwayPoint> list) {
		this.list = list;
	}	
     
}
