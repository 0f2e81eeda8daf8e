package com.zendania.DaDa.events.http;

/**
 * 切换身份广播*/
public class EventSwitchRole {

}
