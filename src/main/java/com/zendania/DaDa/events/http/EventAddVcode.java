/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.zendania.DaDa.events.http;

public class EventAddVcode {
	
}
