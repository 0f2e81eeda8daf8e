package com.zendania.DaDa.bean;

import org.litepal.crud.DataSupport;

/**
 * A member of a group chat, as IMGroup/getInfoByIMUserNames returns it. Stored through LitePal
 * with the groupId of the chat it belongs to.
 */
public class ChatUser extends DataSupport {

	private String groupId;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
