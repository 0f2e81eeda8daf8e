package com.zendania.DaDa.bean;

/**
 * A chat contact: the chat user name, the nickname shown and the letter that heads its group in
 * a contact list.
 */
public class User {

	private String username;
	private String nick;
	private String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
