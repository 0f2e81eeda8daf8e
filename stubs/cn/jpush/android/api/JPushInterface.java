/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (a push service that can't be had
 * here). init gives the app a registration id (made once, kept in the preferences file
 * "jpush_stand_in") and broadcasts it to the app as ACTION_REGISTRATION_ID; alias and tags are
 * accepted with code 0, answered on the main thread. No pushes ever arrive. The action and extra
 * names are the strings the app's manifest and receivers use.
 */
package cn.jpush.android.api;

import java.util.Set;
import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	private static final String KEY_ID = "registration_id";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
	}

	/** Registers this install: makes its id on the first call and broadcasts it to the app. */
	public static void init(Context context) {
		String id = getRegistrationID(context);
		if (id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs(context).edit().putString(KEY_ID, id).commit();
		}
		Intent i = new Intent(ACTION_REGISTRATION_ID);
		i.setPackage(context.getPackageName());
		i.putExtra(EXTRA_REGISTRATION_ID, id);
		context.sendBroadcast(i);
	}

	/** The id init made, or "" before it. */
	public static String getRegistrationID(Context context) {
		return prefs(context).getString(KEY_ID, "");
	}

	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		answer(callback, null, tags);
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		answer(callback, alias, null);
	}

	/** Tells the callback, on the main thread, that the alias or tags are set (code 0). */
	private static void answer(final TagAliasCallback callback, final String alias, final Set<String> tags) {
		if (callback == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
