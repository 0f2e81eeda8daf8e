package com.zendania.DaDa.bean;

import org.litepal.crud.DataSupport;

/**
 * A member of a group chat, as IMGroup/getInfoByIMUserNames returns it. Stored through LitePal
 * with the groupId of the chat it belongs to.
 */
public class ChatUser extends DataSupport {

	private long id;
	private String groupId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
