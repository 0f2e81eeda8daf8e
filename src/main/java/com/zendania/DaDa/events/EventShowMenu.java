/*
 * An empty marker type whose construction carries no data.
 */
package com.zendania.DaDa.events;

/**
 * 菜单切换
 * 
 */

public class EventShowMenu {

	public EventShowMenu() {
	}
	
}
