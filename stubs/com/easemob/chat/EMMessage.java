// Stand-in for Easemob's EMMessage (chat SDK): a chat message with its text, attributes, time, unread flag and status.
package com.easemob.chat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.easemob.exceptions.EaseMobException;

/** A chat message, sent or received. */
public class EMMessage {

	public enum Type {
		TXT
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		CREATE, SUCCESS
	}

	public Direct direct;
	public Status status = Status.CREATE;
	public boolean isAcked;
	public boolean isDelivered;

	String msgId = UUID.randomUUID().toString();
	String from;
	String to;
	long msgTime = System.currentTimeMillis();
	boolean unread;
	ChatType chatType = ChatType.Chat;
	MessageBody body;
	final Map<String, String> attributes = new LinkedHashMap<String, String>();

	EMMessage(Direct direct) {
		this.direct = direct;
	}

	/** A message from the logged-in user, not yet sent. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage msg = new EMMessage(Direct.SEND);
		msg.from = EMChatManager.getInstance().getCurrentUser();
		return msg;
	}

	/** A message to the logged-in user, unread until it is set otherwise. */
	public static EMMessage createReceiveMessage(Type type) {
		EMMessage msg = new EMMessage(Direct.RECEIVE);
		msg.unread = true;
		return msg;
	}

	/**
	 * The id of the conversation the message belongs to: the group for a group message, else the
	 * other user (the sender of a received message, the recipient of a sent one).
	 */
	String getConversationId() {
		return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/** Sets the one the message goes to (a user or a group id), as setTo does. */
	public void setReceipt(String receipt) {
		this.to = receipt;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/** The attribute's value; throws when the message has no such attribute. */
	public String getStringAttribute(String name) throws EaseMobException {
		String value = attributes.get(name);
		if (value == null) {
			throw new EaseMobException("no attribute " + name);
		}
		return value;
	}

	/** The attribute's value as a number; throws when it is missing. */
	public int getIntAttribute(String name) throws EaseMobException {
		return Integer.parseInt(getStringAttribute(name));
	}
}
