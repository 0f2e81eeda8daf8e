/*
 * Stand-in for LitePal's org.litepal.LitePalApplication (an ORM library no registry here serves).
 * Only the start-up hook: the app calls initialize(Context) once at start, before any model is
 * saved or queried; the database then lives in that context's database directory.
 */
package org.litepal;

import android.content.Context;

public class LitePalApplication {

	private static Context context;

	/** Keeps the application context that Connector opens the database with. */
	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** The context given to initialize, or null before it. */
	public static Context getContext() {
		return context;
	}
}
