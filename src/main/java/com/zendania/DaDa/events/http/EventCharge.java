package com.zendania.DaDa.events.http;

/**
 * 充值*/
public class EventCharge {

}
