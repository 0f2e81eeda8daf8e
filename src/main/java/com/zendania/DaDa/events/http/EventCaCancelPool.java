package com.zendania.DaDa.events.http;

/**
 * 拼成功 取消订单
 */
public class EventCaCancelPool {

}
