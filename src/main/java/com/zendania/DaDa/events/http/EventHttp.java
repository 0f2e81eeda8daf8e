package com.zendania.DaDa.events.http;

/**
 * Base of the events that report an HTTP request. The type says what happened (the receivers
 * switch on it); a success may carry an object (its message is not kept), a failure the
 * server's errcode and message.
 */
public class EventHttp {

	private int type;
	private String errorCode;
	private String errorMsg;
	private Object object;

	public EventHttp(int eventType) {
		this.type = eventType;
	}

	/**
	 * A failure with its message and code.
	 */
	public EventHttp(int eventType, String errorMsg, String errorCode) {
		this(eventType);
		setError(errorCode, errorMsg);
	}

	/**
	 * A success with the object it brings.
	 */
	public EventHttp(int eventType, String successMsg, Object object) {
		this(eventType);
		setsuccess(successMsg, object);
	}

	public int getType() {
		return type;
	}

	public void setError(String errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public void setsuccess(String successMsg, Object object) {
		this.object = object;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public Object getObject() {
		return object;
	}
}
