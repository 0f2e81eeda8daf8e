package com.zendania.DaDa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The chat invitations kept on the device, in the app's chat database (with UserDao's contacts).
 */
public class InviteMessgeDao {

	static final String TABLE_NAME = "invite_message";
	private final Context mContext;

	public InviteMessgeDao(Context context) {
		mContext = context;
	}

	/** The chat database, its tables made when missing. */
	static SQLiteDatabase open(Context context) {
		SQLiteDatabase db = context.openOrCreateDatabase("dada_chat.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, reason TEXT, time INTEGER, status INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + UserDao.TABLE_NAME
				+ " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
		return db;
	}

	/** Deletes the invitations from username (a user or a group). */
	public void deleteMessage(String username) {
		SQLiteDatabase db = open(mContext);
		db.delete(TABLE_NAME, "username = ?", new String[] { username });
		db.close();
	}
}
