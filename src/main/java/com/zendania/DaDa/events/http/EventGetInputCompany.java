/*
 * Pairs a String key with an InputCompany list. The constructor sets both together, and setters
 * change them separately.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.InputCompany;

import java.util.List;

/**
 *InputCompany
 */
public class EventGetInputCompany {

	/**
	 * Stored as given; nothing here checks that the list matches this key.
	 */
	private String key;
	private List<InputCompany> lists;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public List<InputCompany> getLists() {
		return lists;
	}

	public void setLists(List<InputCompany> lists) {
		this.lists = lists;
	}

	public EventGetInputCompany(String key, List<InputCompany> lists) {
		super();
		this.key = key;
		this.lists = lists;
	}
	
}
