// Stand-in for Easemob's TextMessageBody (chat SDK): the text content of a message.
package com.easemob.chat;

/** A message's text. */
public class TextMessageBody extends MessageBody {

	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
