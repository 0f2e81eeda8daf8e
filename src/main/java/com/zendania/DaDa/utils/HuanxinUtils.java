/*
 * Wraps Easemob chat calls: it opens three conversations with fixed ids, trims a placeholder
 * message from a conversation, and stamps notification messages as delivered notices before saving
 * them locally.
 */
package com.zendania.DaDa.utils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

public class HuanxinUtils {

	public static EMConversation getDefaultKeFuConversation() {
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation("kefu-37a1d7156436443705c9e1402e427f2f");
		return conversation;
	}
	
	public static EMConversation getDefaultConversationOfInvite() {
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation("test-kefu-37a1d7156436443705NOTIFICATION_INVITE");
		return conversation;
	}
	
	public static EMConversation getDefaultSystemConversation() {
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation("system-37a1d7156436443705c9e1402e427f2f");
		return conversation;
	}

	private static final String default_dada ="config.dada_default";

	// 移除会话中第二条被标记为默认的消息
	public static void initConversation(EMConversation conv) {
		if (conv != null) {
			int count = conv.getAllMessages().size();
			// Only the message at index 1 is checked, and only when the conversation holds at
			// least two messages. It is removed when its "config.dada_default" attribute equals
			// "yes".
			if (count != 0 && count != 1) {
				conv.getMessage(0);
				EMMessage em1 = conv.getMessage(1);
				try {
					if ("yes".equals(em1.getStringAttribute(default_dada))) {
						conv.removeMessage(em1.getMsgId());
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Sets both nicknames to the system-notice label, takes the time and the id from the current
	 * clock, marks the message successful, acked and delivered, then saves it.
	 */
	public static void fuckEMMessage(EMMessage msg) {
		if (msg != null) {
			msg.setAttribute("t_nick", "系统通知");
			msg.setAttribute("f_nick", "系统通知");
			msg.setMsgTime(System.currentTimeMillis());
			msg.setMsgId("" + System.currentTimeMillis());
			msg.status = EMMessage.Status.SUCCESS;
			msg.isAcked = true;
			msg.isDelivered = true;
			EMChatManager.getInstance().saveMessage(msg);
		}
	}
	
	/**
	 * Same stamping as fuckEMMessage, but with the invite-notice label.
	 */
	public static void fuckInviteEMMessage(EMMessage msg) {
		if (msg != null) {
			msg.setAttribute("t_nick", "邀请通知");
			msg.setAttribute("f_nick", "邀请通知");
			msg.setMsgTime(System.currentTimeMillis());
			msg.setMsgId("" + System.currentTimeMillis());
			msg.status = EMMessage.Status.SUCCESS;
			msg.isAcked = true;
			msg.isDelivered = true;
			EMChatManager.getInstance().saveMessage(msg);
		}
	}
}
