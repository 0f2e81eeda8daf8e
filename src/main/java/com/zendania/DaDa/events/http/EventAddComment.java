/*
 * Carries a single float star value from the constructor, which can be read or replaced through
 * its getter and setter.
 */
package com.zendania.DaDa.events.http;

public class EventAddComment {
	private float user_star;

	public EventAddComment(float user_star) {
		super();
		this.user_star = user_star;
	}

	public float getUser_star() {
		return user_star;
	}

	public void setUser_star(float user_star) {
		this.user_star = user_star;
	}
	
	
}
