package com.zendania.DaDa.events;

/**
 * 刷新消息Tab
 * 
 */

public class EventFreshTabMessage {

}
