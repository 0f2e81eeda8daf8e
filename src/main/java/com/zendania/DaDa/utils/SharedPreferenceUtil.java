/*
 * Stores strings in one SharedPreferences instance from DaDaApplication.getEditor() and defines
 * the keys used across the app. save writes synchronously and returns the commit result, and read
 * returns null for an absent key. clearAllWhenLogout sets the login state to "2" and blanks the
 * session, payout-name, push-alias and commute-publishing entries. It leaves the other keys
 * untouched, such as install state, map choice and the DEVICE_ID written by StringUtils.
 */
package com.zendania.DaDa.utils;

import android.content.SharedPreferences;

import com.zendania.DaDa.DaDaApplication;

/** === SharedPreference Key === */
public class SharedPreferenceUtil {
	
	public static boolean save(String key, String value) {
		// A fresh editor is taken on each call. commit blocks until the write finishes, which is
		// why it can report success.
		SharedPreferences.Editor e = DaDaApplication.getEditor().edit();
		e.putString(key, value);
		return e.commit();
	}

	public static String read(String key) {
		// A null default lets callers tell a key that was never saved from one saved as "".
		return DaDaApplication.getEditor().getString(key, null);
	}
	
	public static void clearAllWhenLogout() {
		// This writes "2" instead of removing the key, so read returns "2", not null, after
		// logout.
		save(KEY_LOGIN_STATE, "2");
		// These are blanked rather than removed, so read returns "" for them afterwards, which
		// StringUtils.isNull treats as empty.
		save(KEY_COOKIE, "");
		save(KEY_CHARGE_OUT_ALIPY_NAME, "");
		save(KEY_CHARGE_OUT_USER_NAME, "");
		save(KEY_JPUSH_ALIAS, "");
		save(KEY_ON_TIME, "");
		save(KEY_say_some_words, "");
		save(KEY_PUSH_SEX, "");
		save(KEY_PUSH_COMPANY, "");
		save(KEY_ON_TIME_OTHER, "");
		save(KEY_say_some_words_OTHER, "");
		save(KEY_PUSH_SEX_OTHER, "");
		save(KEY_PUSH_COMPANY_OTHER, "");
	}
	
	
	//loginstate
	public static final String KEY_LOGIN_STATE = "KEY_LOGIN_STATE_"+UIUtils.getVersonCode();
	/**
	 * Both state keys append the version code, this one with no underscore. A value stored under
	 * an earlier version code is therefore not found after the code changes.
	 */
	public static final String KEY_INSTALL_STATE = "KEY_INSTALL_STATE"+UIUtils.getVersonCode();
	//cookie
	public static final String KEY_COOKIE = "KEY_COOKIE";
	//price
	public static final String KEY_CHARGE_OUT_ALIPY_NAME = "KEY_CHARGE_OUT_ALIPY_NAME";
	public static final String KEY_CHARGE_OUT_BAIDUPY_NAME = "KEY_CHARGE_OUT_BAIDUPY_NAME";
	public static final String KEY_CHARGE_OUT_USER_NAME = "KEY_CHARGE_OUT_USER_NAME";
	// 推送设置
	public static final String KEY_JPUSH_ALIAS = "KEY_JPUSH_ALIAS";
	public static final String KEY_REGISTER_ID = "KEY_REGISTER_ID";
	// 发布一起上下班-搭车人
	public static final String KEY_ON_TIME = "KEY_ON_TIME";
	public static final String KEY_TIME_BALANCE = "KEY_TIME_BALANCE";
	public static final String KEY_PUSH_SEX = "KEY_PUSH_SEX";
	public static final String KEY_PUSH_COMPANY = "KEY_PUSH_COMPANY";
	public static final String KEY_say_some_words = "KEY_say_some_words";
	
	//发布一起上下班-车主
	
	public static final String KEY_ON_TIME_OTHER = "KEY_ON_TIME_OTHER";
	public static final String KEY_PUSH_SEX_OTHER = "KEY_PUSH_SEX_OTHER";
	public static final String KEY_PUSH_COMPANY_OTHER = "KEY_PUSH_COMPANY_OTHER";
	/**
	 * The stored key text ends in lowercase "other", unlike the constant name. Changing it would
	 * orphan data saved under the old text.
	 */
	public static final String KEY_say_some_words_OTHER = "KEY_say_some_words_other";
	
	//自由路线-回家
	public static final String KEY_PASSAGER_FREE_WAY_GO_HOST_SEND_CAR = "KEY_PASSAGER_FREE_WAY_GO_HOST_SEND_CAR";
	
	//自由路线-上班
	public static final String KEY_PASSAGER_FREE_WAY_GO_WORK_SEND_CAR = "KEY_PASSAGER_FREE_WAY_GO_WORK_SEND_CAR";
	
	//自由路线-回家-发布路线
	public static final String KEY_PASSAGER_FREE_WAY_GO_HOST_PUBLISH = "KEY_PASSAGER_FREE_WAY_GO_HOST_PUBLISH";
	
	//自由路线-上班-发布路线
	public static final String KEY_PASSAGER_FREE_WAY_GO_WORK_PUBLISH = "KEY_PASSAGER_FREE_WAY_GO_WORK_PUBLISH";
	// 地图选择
	public static final String KEY_MAP_CHOOSE = "KEY_MAP_CHOOSE";
	
	// 环信未读消息账号
	public static final String KEY_UNREAD_ACCOUNT = "KEY_UNREAD_ACCOUNT";
	
	public static final String KEY_SPLASH = "KEY_SPLASH";
	
	public static final String KEY_DADA_INIT_STATE = "KEY_DADA_INIT_STATE";
	
	public static final String KEY_CONFIRMCODE_LAST_TIME = "KEY_CONFIRMCODE_LAST_TIME";
	
	public static final String KEY_TIME_BANNER = "KEY_TIME_BANNER";
}
