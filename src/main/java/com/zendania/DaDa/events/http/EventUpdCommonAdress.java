package com.zendania.DaDa.events.http;

/**
 * 修改常用地址广播*/
public class EventUpdCommonAdress {

}
