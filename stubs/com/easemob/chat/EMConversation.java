// Stand-in for Easemob's EMConversation (chat SDK): the messages held with one user or group, oldest first, in the local store.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages exchanged with one user or in one group. */
public class EMConversation {

	private final String userName;
	private boolean group;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String userName) {
		this.userName = userName;
	}

	/** The other user's chat name, or the group id. */
	public String getUserName() {
		return userName;
	}

	/** True once a group message is in it. */
	public boolean isGroup() {
		return group;
	}

	/** The messages, oldest first (the live list). */
	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized EMMessage getMessage(int position) {
		return messages.get(position);
	}

	/** The message with this id, or null. */
	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage msg : messages) {
			if (msg.msgId.equals(msgId)) {
				return msg;
			}
		}
		return null;
	}

	/** The newest message, or null when there is none. */
	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage msg : messages) {
			if (msg.unread) {
				count++;
			}
		}
		return count;
	}

	public void removeMessage(String msgId) {
		synchronized (this) {
			messages.remove(getMessage(msgId));
		}
		EMChatManager.getInstance().deleteStored("msgid", msgId);
	}

	public void resetUnreadMsgCount() {
		synchronized (this) {
			for (EMMessage msg : messages) {
				msg.unread = false;
			}
		}
		EMChatManager.getInstance().markStoredRead(userName);
	}

	/** Puts msg in time order, in place of a message with the same id. */
	synchronized void add(EMMessage msg) {
		messages.remove(getMessage(msg.msgId));
		int i = messages.size();
		while (i > 0 && messages.get(i - 1).msgTime > msg.msgTime) {
			i--;
		}
		messages.add(i, msg);
		if (msg.chatType == EMMessage.ChatType.GroupChat) {
			group = true;
		}
	}

	synchronized void clear() {
		messages.clear();
	}
}
