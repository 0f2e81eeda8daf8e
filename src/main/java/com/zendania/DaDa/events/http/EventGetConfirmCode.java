package com.zendania.DaDa.events.http;

/**
 * The verification code was sent; voice is 1 when it is read out by phone call.
 */
public class EventGetConfirmCode {

	private int type;
	private int voice;

	public EventGetConfirmCode(int type, int voice) {
		this.type = type;
		this.voice = voice;
	}

	public int getType() {
		return type;
	}

	public int getVoice() {
		return voice;
	}
}
