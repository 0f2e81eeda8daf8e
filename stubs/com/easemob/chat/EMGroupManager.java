// Stand-in for Easemob's EMGroupManager (chat SDK): the user's chat groups, read off the group conversations of the local store.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

import com.easemob.exceptions.EaseMobException;

/** The chat groups of the logged-in user. */
public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** The groups are read off the loaded conversations when asked, so there is nothing to load. */
	public void loadAllGroups() {
	}

	/** One group for each conversation that holds group messages. */
	public List<EMGroup> getAllGroups() {
		List<EMGroup> groups = new ArrayList<EMGroup>();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			if (conversation.isGroup()) {
				groups.add(new EMGroup(conversation.getUserName()));
			}
		}
		return groups;
	}

	/** No group server here: answers the local groups; fails when nobody is logged in. */
	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		if (EMChatManager.getInstance().getCurrentUser() == null) {
			throw new EaseMobException("not logged in");
		}
		return getAllGroups();
	}

	/** No group changes come from a server here, so the listener is never called. */
	public void addGroupChangeListener(GroupChangeListener listener) {
	}

	public void removeGroupChangeListener(GroupChangeListener listener) {
	}
}
