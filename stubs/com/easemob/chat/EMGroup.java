// Stand-in for Easemob's EMGroup (chat SDK): a chat group, known here by its id.
package com.easemob.chat;

/** A chat group. */
public class EMGroup extends EMContact {

	private final String groupId;

	EMGroup(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}
}
