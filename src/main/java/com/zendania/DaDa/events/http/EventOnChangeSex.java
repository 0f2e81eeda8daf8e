package com.zendania.DaDa.events.http;

public class EventOnChangeSex {
	private int newSex;

	/**
	 * newSex is the new sex value; its range is unchecked.
	 */
	public EventOnChangeSex(int newSex) {
		super();
		this.newSex = newSex;
	}

	public int getNewSex() {
		return newSex;
	}

	public void setNewSex(int newSex) {
		this.newSex = newSex;
	}
	
	
}
