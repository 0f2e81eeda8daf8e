/*
 * A stateless type with an empty no-argument constructor.
 */
package com.zendania.DaDa.events;

public class EventpaInvite {
	
	public EventpaInvite() {
	};
	
}
