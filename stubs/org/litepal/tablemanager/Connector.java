/*
 * Stand-in for LitePal's org.litepal.tablemanager.Connector: opens the one SQLite database of
 * the app ("litepal.db" in the database directory of the context given to
 * LitePalApplication.initialize). Tables are made on demand by DataSupport.
 */
package org.litepal.tablemanager;

import org.litepal.LitePalApplication;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Connector {

	private static SQLiteDatabase db;
	private static Context openedWith;

	/** Opens the database on first use (again after a new initialize) and returns it. */
	public static synchronized SQLiteDatabase getDatabase() {
		Context ctx = LitePalApplication.getContext();
		if (db == null || !db.isOpen() || openedWith != ctx) {
			db = ctx.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
			openedWith = ctx;
		}
		return db;
	}
}
