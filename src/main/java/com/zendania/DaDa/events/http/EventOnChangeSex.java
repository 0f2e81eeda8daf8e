package com.zendania.DaDa.events.http;

public class EventOnChangeSex {
	private int newSex;

	/**
	 * The parameter named newRole holds the new sex value, and its range is unchecked.
	 */
	public EventOnChangeSex(int newRole) {
		super();
		this.newSex = newRole;
	}

	public int getNewSex() {
		return newSex;
	}

	public void setNewSex(int newRole) {
		this.newSex = newRole;
	}
	
	
}
