package com.zendania.DaDa.bean;

import java.util.List;

/**
 * A group chat and its members. It is not stored itself: ChatGroupProtocal rebuilds it from the
 * ChatUser rows that carry its groupId.
 */
public class ChatGroup {

	private String groupId;
	private List<ChatUser> chatUsers;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setChatUsers(List<ChatUser> chatUsers) {
		this.chatUsers = chatUsers;
	}
}
