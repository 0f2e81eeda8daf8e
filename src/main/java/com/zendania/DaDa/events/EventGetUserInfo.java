/*
 * Carries no data; its type alone is the signal.
 */
package com.zendania.DaDa.events;

/**
 * 获取用户信息后提醒刷新UI
 * 
 */

public class EventGetUserInfo {

	public EventGetUserInfo() {
	}
	
}
