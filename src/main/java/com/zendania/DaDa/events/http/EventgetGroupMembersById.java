package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.ChatGroup;

/**
 * The members of a group chat arrived and are stored as ChatUser rows; the group itself is read
 * back with ChatGroupProtocal.query(groupId), so the event keeps none.
 */
public class EventgetGroupMembersById {

	public EventgetGroupMembersById(ChatGroup chatGroup) {
	}
}
