/*
 * Has no fields; only the type of the event conveys meaning.
 */
package com.zendania.DaDa.events;

public class EventGotoLogin {

	public EventGotoLogin() {
		
	}
	
}
