package com.zendania.DaDa.bean;

import java.util.List;

/**
 * A group chat and its members. It is not stored itself: ChatGroupProtocal rebuilds it from the
 * ChatUser rows that carry its groupId.
 */
public class ChatGroup {

	private String groupId;
	private List<ChatUser> chatUsers;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public List<ChatUser> getChatUsers() {
		return chatUsers;
	}

	public void setChatUsers(List<ChatUser> chatUsers) {
		this.chatUsers = chatUsers;
	}
}
