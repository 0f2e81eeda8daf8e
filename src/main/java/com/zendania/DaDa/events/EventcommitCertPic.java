/*
 * An empty type with only a no-argument constructor and no fields.
 */
package com.zendania.DaDa.events;

public class EventcommitCertPic {

	public EventcommitCertPic() {
	}
	
}
