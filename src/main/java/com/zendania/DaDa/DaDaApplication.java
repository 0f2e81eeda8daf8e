package com.zendania.DaDa;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.easemob.chat.EMChat;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.db.DatabaseUtil;
import com.zendania.DaDa.ui.MainBoardActivity;

import org.litepal.LitePalApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: starts what the screens share (main-thread data, preferences, the Volley
 * queue, the screen size, LitePal and the SDKs) and keeps the session state (current user, chat
 * partner, balance, the shared user-update map, the open activities).
 */
public class DaDaApplication extends Application {

	/** The open activities, oldest first; BaseActivity adds and removes itself. */
	public static List<BaseActivity> activityList = new ArrayList<BaseActivity>();
	/** True while the system-notification list is open, so pushes show no notification. */
	public static boolean INSYSTEMPAGE = false;
	/** The activity in front, set by BaseActivity. */
	static BaseActivity forheadActivity;

	private static DaDaApplication instance;
	private static Thread mainThread;
	private static int mainThreadId;
	private static Looper mainThreadLooper;
	private static SharedPreferences preferences;
	private static RequestQueue volleyQueue;
	private static DateFormat dateFormat;

	private Person currentUser;
	private Person chatUser;
	private int notify = 0;
	private int[] screen_w_h;
	private float account_money;
	private final Map<String, String> updateUserMap = new HashMap<String, String>();
	private UMSocialService shareController;
	private LatLng startLatLng;
	private LatLng finishLatLng;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mainThread = Thread.currentThread();
		mainThreadId = android.os.Process.myTid();
		mainThreadLooper = getMainLooper();
		preferences = getSharedPreferences("dada", MODE_PRIVATE);
		volleyQueue = Volley.newRequestQueue(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screen_w_h = new int[] { dm.widthPixels, dm.heightPixels };
		LitePalApplication.initialize(this);
		SDKInitializer.initialize(getApplicationContext());
		EMChat.getInstance().init(this);
		JPushInterface.init(this);
	}

	public static DaDaApplication getInstance() {
		return instance;
	}

	public static Thread getMainThread() {
		return mainThread;
	}

	/** The main thread's id as android.os.Process.myTid() gives it. */
	public static int getMainThreadId() {
		return mainThreadId;
	}

	public static Looper getMainThreadLooper() {
		return mainThreadLooper;
	}

	/** The app's preferences (callers edit them through edit()). */
	public static SharedPreferences getEditor() {
		return preferences;
	}

	public static RequestQueue getVolleyQueue() {
		return volleyQueue;
	}

	/** Restarts the Volley queue's dispatchers; the requests waiting in it stay. */
	public static void resetVolleyQueue() {
		volleyQueue.start();
	}

	public static synchronized DateFormat getDateFormatInstance() {
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		return dateFormat;
	}

	public static BaseActivity getForheadActivity() {
		return forheadActivity;
	}

	/**
	 * The logged-in user, loaded from the database when not held yet. Never null: without a
	 * stored user a new one is kept in memory (registration fills it in).
	 */
	public Person getCurrentUser() {
		if (currentUser == null) {
			currentUser = DatabaseUtil.queryCurrentUser();
			if (currentUser == null) {
				currentUser = new Person();
			}
		}
		return currentUser;
	}

	public void setCurrentUser(Person person) {
		currentUser = person;
	}

	/** Drops the held user, so the next getCurrentUser reads the database again. */
	public void invalidateCurrentUser() {
		currentUser = null;
	}

	/** The other party of the chat that is about to open. */
	public Person getChatUser() {
		return chatUser;
	}

	public void setChatUser(Person person) {
		chatUser = person;
	}

	public LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(this);
	}

	/** A new notification id on each call, so notifications do not replace each other. */
	public synchronized int getNotify() {
		return ++notify;
	}

	public int[] getScreen_w_h() {
		return screen_w_h;
	}

	public void setScreen_w_h(int[] screen_w_h) {
		this.screen_w_h = screen_w_h;
	}

	public float getAccount_money() {
		return account_money;
	}

	public void setAccount_money(float account_money) {
		this.account_money = account_money;
	}

	/** The one map of user fields to update, shared by the edit screens. */
	public Map<String, String> getUpdateUserMap() {
		return updateUserMap;
	}

	public UMSocialService getShareController() {
		if (shareController == null) {
			shareController = UMServiceFactory.getUMSocialService("com.umeng.share");
		}
		return shareController;
	}

	/** The main board announces itself; nothing reads it back. */
	public void setMainBoardActivity(MainBoardActivity activity) {
	}

	public LatLng getStartLatLng() {
		return startLatLng;
	}

	public LatLng getFinishLatLng() {
		return finishLatLng;
	}
}
