// Stand-in for Easemob's EMChatManager (chat SDK): login (always accepted) and a local message store
// kept in memory and in an android.database.sqlite table per logged-in user. No server: nothing arrives.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

/** Logs in and keeps the conversations of the logged-in user. */
public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private Context context;
	private SQLiteDatabase db;
	private String currentUser;
	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Starts over with this application context (EMChat.init). */
	synchronized void init(Context context) {
		if (db != null) {
			db.close();
			db = null;
		}
		this.context = context;
		currentUser = null;
		conversations.clear();
		connectionListeners.clear();
	}

	/** Accepts any user and password, then tells the callback and the connection listeners. */
	public void login(String user, String password, EMCallBack callback) {
		List<EMConnectionListener> listeners;
		synchronized (this) {
			currentUser = user;
			listeners = new ArrayList<EMConnectionListener>(connectionListeners);
		}
		callback.onSuccess();
		for (EMConnectionListener listener : listeners) {
			listener.onConnected();
		}
	}

	/** Forgets the user and drops the conversations from memory; the stored ones stay for the next login. */
	public synchronized void logout() {
		currentUser = null;
		conversations.clear();
	}

	/** The logged-in chat name, or null. */
	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** There is no server to tell the nick to. */
	public void updateCurrentUserNick(String nick) {
	}

	/** Nothing is shown by the chat stand-in, so there is nothing to clear on resume. */
	public void activityResumed() {
	}

	public synchronized void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public synchronized void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public String getNewMessageBroadcastAction() {
		return "com.easemob.chat.stand_in.NEW_MESSAGE";
	}

	public String getAckMessageBroadcastAction() {
		return "com.easemob.chat.stand_in.ACK_MESSAGE";
	}

	/** Reads the logged-in user's stored messages into their conversations. */
	public synchronized void loadAllConversations() {
		conversations.clear();
		SQLiteDatabase d = db();
		if (d == null) {
			return;
		}
		Cursor c = d.query("msg", null, "owner=?", new String[] { currentUser }, null, null, "time");
		try {
			while (c.moveToNext()) {
				EMMessage msg = new EMMessage(EMMessage.Direct.values()[c.getInt(c.getColumnIndex("direct"))]);
				msg.msgId = c.getString(c.getColumnIndex("msgid"));
				msg.chatType = EMMessage.ChatType.values()[c.getInt(c.getColumnIndex("chattype"))];
				msg.from = c.getString(c.getColumnIndex("sender"));
				msg.to = c.getString(c.getColumnIndex("receiver"));
				msg.msgTime = c.getLong(c.getColumnIndex("time"));
				msg.unread = c.getInt(c.getColumnIndex("unread")) != 0;
				msg.status = EMMessage.Status.values()[c.getInt(c.getColumnIndex("status"))];
				String text = c.getString(c.getColumnIndex("body"));
				if (text != null) {
					msg.body = new TextMessageBody(text);
				}
				JSONObject attributes = JSON.parseObject(c.getString(c.getColumnIndex("attrs")));
				for (String name : attributes.keySet()) {
					msg.attributes.put(name, attributes.getString(name));
				}
				getConversation(msg.getConversationId()).add(msg);
			}
		} finally {
			c.close();
		}
	}

	/** The conversation with this user or group, made empty when there is none yet. */
	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	/** A copy of the table of conversations, by user or group id. */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		return new Hashtable<String, EMConversation>(conversations);
	}

	/** The message with this id in any conversation, or null. */
	public synchronized EMMessage getMessage(String msgId) {
		for (EMConversation conversation : conversations.values()) {
			EMMessage msg = conversation.getMessage(msgId);
			if (msg != null) {
				return msg;
			}
		}
		return null;
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversations.values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/** Puts msg in its conversation and stores it, in place of a message with the same id. */
	public synchronized void saveMessage(EMMessage msg) {
		getConversation(msg.getConversationId()).add(msg);
		SQLiteDatabase d = db();
		if (d == null) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put("owner", currentUser);
		v.put("msgid", msg.msgId);
		v.put("conv", msg.getConversationId());
		v.put("chattype", msg.chatType.ordinal());
		v.put("direct", msg.direct.ordinal());
		v.put("sender", msg.from);
		v.put("receiver", msg.to);
		v.put("time", msg.msgTime);
		v.put("unread", msg.unread ? 1 : 0);
		v.put("status", msg.status.ordinal());
		v.put("body", msg.body instanceof TextMessageBody ? ((TextMessageBody) msg.body).getMessage() : null);
		v.put("attrs", JSON.toJSONString(msg.attributes));
		d.insertWithOnConflict("msg", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Sends msg from the logged-in user: there is no server, so it is stored in the conversation of
	 * its recipient (or group), marked sent, and the callback told at once on this thread.
	 */
	public void sendMessage(EMMessage msg, EMCallBack callback) {
		msg.from = getCurrentUser();
		msg.status = EMMessage.Status.SUCCESS;
		saveMessage(msg);
		callback.onSuccess();
	}

	/** Drops the conversation and its stored messages. */
	public synchronized boolean deleteConversation(String username, boolean isGroup) {
		conversations.remove(username);
		deleteStored("conv", username);
		return true;
	}

	/** Empties the conversation and drops its stored messages. */
	public synchronized boolean clearConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation != null) {
			conversation.clear();
		}
		deleteStored("conv", username);
		return true;
	}

	/** Deletes the stored messages whose column (msgid or conv) has this value. */
	synchronized void deleteStored(String column, String value) {
		SQLiteDatabase d = db();
		if (d != null) {
			d.delete("msg", "owner=? AND " + column + "=?", new String[] { currentUser, value });
		}
	}

	/** Marks the stored messages of a conversation read. */
	synchronized void markStoredRead(String username) {
		SQLiteDatabase d = db();
		if (d != null) {
			ContentValues v = new ContentValues();
			v.put("unread", 0);
			d.update("msg", v, "owner=? AND conv=?", new String[] { currentUser, username });
		}
	}

	/** The message table, or null before init or while nobody is logged in (then messages live in memory only). */
	private SQLiteDatabase db() {
		if (context == null || currentUser == null) {
			return null;
		}
		if (db == null) {
			db = context.openOrCreateDatabase("easemob_stand_in.db", Context.MODE_PRIVATE, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS msg (owner TEXT, msgid TEXT, conv TEXT, chattype INTEGER,"
					+ " direct INTEGER, sender TEXT, receiver TEXT, time INTEGER, unread INTEGER, status INTEGER,"
					+ " body TEXT, attrs TEXT, PRIMARY KEY (owner, msgid))");
		}
		return db;
	}
}
