/*
 * Has no fields; only its type signals the update.
 */
package com.zendania.DaDa.events;

public class EventupdAdress {

	
	public EventupdAdress() {
	}
	
}
