/*
 * Carries one int role value from the constructor, with a getter and a setter and no range check.
 */
package com.zendania.DaDa.events.http;

public class EventOnChangeRole {
	private int newRole;

	public EventOnChangeRole(int newRole) {
		super();
		this.newRole = newRole;
	}

	public int getNewRole() {
		return newRole;
	}

	public void setNewRole(int newRole) {
		this.newRole = newRole;
	}
	
}
