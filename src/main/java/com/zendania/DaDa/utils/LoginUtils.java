/*
 * Manages the session. loginIn stores the user in the local database, makes it the application's
 * current user, sets the login flag in preferences and starts the asynchronous Easemob login;
 * loginOut undoes these steps. isLogined counts a session as valid only when the flag is "1" and a
 * current user is set, and can otherwise force a logout and open phone registration.
 */
package com.zendania.DaDa.utils;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.db.DatabaseUtil;
import com.zendania.DaDa.ui.register.RegisterPhoneConfirmActivity;

public class LoginUtils {

	private static final String TAG = "LoginUtils";

	public static boolean loginIn(Person user) {

		DatabaseUtil.InsertPerson(user);
			// The read-back only logs whether the stored user equals the input; login goes on
			// either way.
			Person user2 = DatabaseUtil.queryCurrentUser();
			if (user.equals(user2)) {
				LogUtils.i(TAG, "user = user2,insert success");
			} else {
				LogUtils.i(TAG, "user = user2,insert failed");
			}
		// 记住自己
		DaDaApplication.getInstance().setCurrentUser(user);
		SharedPreferenceUtil.save(
				SharedPreferenceUtil.KEY_LOGIN_STATE, "1");
		// Must come after setCurrentUser, because getLoginHuanxinUsername reads the chat username
		// from the current user.
		loginHuanxin(user, true);
		return true;
	}

	public static void loginHuanxin(final Person person, final boolean load) {
		String username = getLoginHuanxinUsername();
		String password = getLoginHuanxinPassword();
		// Missing credentials skip the chat login silently.
		if (StringUtils.isNull(username) || StringUtils.isNull(password)) {
		} else {
			EMChatManager.getInstance().login(username, password, new EMCallBack() {
				public void onSuccess() {
					LogUtils.i(TAG, "Login huanxin success");
					// 获取所有群组
					if(load){
						// Runs inside the success callback: groups and conversations load from
						// local storage, groups are fetched from the server, and the nickname is
						// synced.
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						try {
							EMGroupManager.getInstance().getGroupsFromServer();
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						EMChatManager.getInstance().updateCurrentUserNick(person.getNickname());
					}
				}	
				public void onProgress(int progress, String status) {				
				}
				public void onError(int code, String message) {
					LogUtils.i(TAG, "Login huanxin failed,code:"+code+",message:"+message);
				}
			});
		}
	}

	public static void loginOut() {
		SharedPreferenceUtil.clearAllWhenLogout();

		// Must run before setCurrentUser(null), since it deletes the record of the user still set
		// as current.
		DatabaseUtil.Delete(DaDaApplication.getInstance().getCurrentUser());

		DaDaApplication.getInstance().setCurrentUser(null);
		
		EMChatManager.getInstance().logout();
	}

	public static String getLoginHuanxinPassword() {
		return StringUtils.getEmPassword();
	}

	public static String getLoginHuanxinUsername() {
		// Requires a current user to be set before the call.
		String username = DaDaApplication.getInstance().getCurrentUser()
				.getEmchat_username();
		LogUtils.i(TAG, "login huanxin username:" + username);
		return username;
	}

	/**
	 * 获取本地用户数据是否存在,同时切换到登陆或者注册页面
	 * 
	 * @return true 已经登陆,false 未登陆
	 */
	public final static boolean isLogined(boolean dosomething) {

		boolean isLogin = false;
		String loginState = SharedPreferenceUtil
				.read(SharedPreferenceUtil.KEY_LOGIN_STATE);
		if ("1".equals(loginState)
				&& DaDaApplication.getInstance().getCurrentUser() != null) {
			isLogin = true;
		} else if (dosomething) {
			// Clears the session, finishes every tracked activity, clears the push tag and opens
			// registration from the foremost activity; preferences are cleared again after
			// loginOut.
			loginOut();
			for (BaseActivity a : DaDaApplication.activityList) {
				a.finish();
			}
			SharedPreferenceUtil.clearAllWhenLogout();
			UIUtils.clearJPushTag(DaDaApplication.getForheadActivity());
			Intent intent = new Intent(DaDaApplication.getForheadActivity(),
					RegisterPhoneConfirmActivity.class);
			DaDaApplication.getForheadActivity().startActivity(intent);
		}
		return isLogin;
	}

}
