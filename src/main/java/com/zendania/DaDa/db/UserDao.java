package com.zendania.DaDa.db;

import android.content.Context;

/**
 * The chat contacts kept on the device (user name, nick, avatar), in the app's chat database.
 */
public class UserDao {

	static final String TABLE_NAME = "chat_user";

	/** Opens the chat database, making its tables when missing. */
	public UserDao(Context context) {
		InviteMessgeDao.open(context).close();
	}
}
