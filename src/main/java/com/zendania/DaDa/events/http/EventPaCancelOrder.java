/*
 * Declares an empty class, so its instances hold no data at all.
 */
package com.zendania.DaDa.events.http;

public class EventPaCancelOrder {

}
