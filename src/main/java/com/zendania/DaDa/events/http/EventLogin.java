/*
 * Adds no fields. Its three constructors forward their arguments to EventHttp, and a call with a
 * String third argument selects the errorCode overload rather than the Object one.
 */
package com.zendania.DaDa.events.http;

/**
 * 登录请求广播
 */
public class EventLogin extends EventHttp{

	public EventLogin(int eventType) {
		super(eventType);
	}
	
	public EventLogin(int eventType, String hasError,String errorCode) {
		super(eventType,hasError,errorCode);
	}
	
	public EventLogin(int eventType, String hasSuccess,Object object) {
		super(eventType,hasSuccess,object);
	}
}
