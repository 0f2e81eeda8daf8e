/*
 * Static helpers shared by the app's screens, receivers and push code. They reach global state
 * through DaDaApplication: the app context, the main thread and its looper, the foreground
 * activity and the current user. The class also keeps one main-thread Handler, one Toast and one
 * set of notification objects as static fields that later calls reuse or overwrite. Other groups
 * of helpers read the counterpart's nickname, uid, gender and avatar from chat message attributes,
 * turn coordinate strings into LatLng values, and pick the order screen that fits a flag or role.
 * Role checks show a confirm dialog that posts EventToChangeCurrentRole on EventBus, and banner
 * results are also delivered through EventBus.
 */
package com.zendania.DaDa.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.model.LatLng;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.bean.Banner;
import com.zendania.DaDa.bean.ChatMessage;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.message.NotificationMessage;
import com.zendania.DaDa.bean.order.OrderFather;
import com.zendania.DaDa.bean.order.OrderFatherTwo;
import com.zendania.DaDa.bean.protocal.BannerProtocal;
import com.zendania.DaDa.db.DatabaseUtil;
import com.zendania.DaDa.enums.Enum_OrderFlag_P_enum;
import com.zendania.DaDa.events.EventToChangeCurrentRole;
import com.zendania.DaDa.events.http.EventGetBanners;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.receiver.MyReceiver;
import com.zendania.DaDa.ui.ChatActivity;
import com.zendania.DaDa.ui.DetailActivity;
import com.zendania.DaDa.ui.car.CarInfoActivity;
import com.zendania.DaDa.ui.notification.InviteNotificationActivity;
import com.zendania.DaDa.ui.notification.SystemNotificationActivity;
import com.zendania.DaDa.ui.order.OrderCenterActivity;
import com.zendania.DaDa.ui.order.OrderDetailDriverActivity;
import com.zendania.DaDa.ui.order.OrderDetailDriverCancelActivity;
import com.zendania.DaDa.ui.order.OrderDetailPassagerAboardActivity;
import com.zendania.DaDa.ui.order.OrderDetailPassagerFinishedActivity;
import com.zendania.DaDa.ui.order.OrderDetailPassagerRobActivity;
import com.zendania.DaDa.ui.order.OrderStartGoHostActivity;
import com.zendania.DaDa.ui.order.OrderStartGoWorkActivity;
import com.zendania.DaDa.ui.order.OrderStartOtherActivity;
import com.zendania.DaDa.utils.alipay.DESUtil;
import com.zendania.DaDa.widget.BannerView;
import com.zendania.DaDa.widget.ViewPagerScroller;
import com.zendania.DaDa.widget.dialog.DialogConfirm;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UIUtils {
	private static final String TAG = "UIUtils";

	public static Context getAppContext() {
		return DaDaApplication.getInstance();
	}

	public static Thread getMainThread() {
		return DaDaApplication.getMainThread();
	}

	public static long getMainThreadId() {
		return DaDaApplication.getMainThreadId();
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 3 dip at density
	 * 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 px.
	 */
	public static int dip2px(int dip) {
		float scale = getAppContext().getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * The inverse of dip2px, with the same add-0.5 rounding. For example, 5 px at density 1.5
	 * gives 3.33 + 0.5 = 3.83, which becomes 3 dip.
	 */
	public static int px2dip(int px) {
		float scale = getAppContext().getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	/**
	 * Created lazily by getHandler and bound to the main looper, so anything posted through post,
	 * postDelayed or removeCallbacks runs on the UI thread.
	 */
	private static Handler sHandler;

	public static Handler getHandler() {
		if (sHandler == null) {
			Looper mainLooper = DaDaApplication.getMainThreadLooper();
			sHandler = new Handler(mainLooper);
		}
		return sHandler;
	}

	public static boolean postDelayed(Runnable runnable, long delayMillis) {
		return getHandler().postDelayed(runnable, delayMillis);
	}

	public static boolean post(Runnable runnable) {
		return getHandler().post(runnable);
	}

	public static void removeCallbacks(Runnable runnable) {
		getHandler().removeCallbacks(runnable);
	}

	public static View inflate(int resId) {
		return LayoutInflater.from(getAppContext()).inflate(resId, null);
	}

	public static Resources getResources() {
		return getAppContext().getResources();
	}

	public static String getString(int resId) {
		return getResources().getString(resId);
	}

	public static String[] getStringArray(int resId) {
		return getResources().getStringArray(resId);
	}

	public static int getDimens(int resId) {
		return getResources().getDimensionPixelSize(resId);
	}

	public static Drawable getDrawable(int resId) {
		return getResources().getDrawable(resId);
	}

	public static int getColor(int resId) {
		return getResources().getColor(resId);
	}

	public static ColorStateList getColorStateList(int resId) {
		return getResources().getColorStateList(resId);
	}

	/**
	 * 是否在主线程运行
	 * 
	 * @return
	 */
	public static boolean isRunInMainThread() {
		// Compares the calling thread's kernel id with the id that DaDaApplication recorded for
		// the main thread.
		return android.os.Process.myTid() == getMainThreadId();
	}

	/**
	 * 安全地运行在主线程
	 * 
	 * @param runnable
	 */
	public static void runInMainThread(Runnable runnable) {
		// Runs the runnable inline when already on the main thread. Otherwise it queues it, so the
		// runnable runs later and the call returns at once.
		if (isRunInMainThread()) {
			runnable.run();
		} else {
			post(runnable);
		}
	}

	/**
	 * 跳转activity
	 * 
	 * @param intent
	 */
	public static void startActivity(Intent intent) {
		// Prefers the foreground activity so the new screen joins its task. Without one, only the
		// application context is left, and Android requires FLAG_ACTIVITY_NEW_TASK to start an
		// activity from a non-activity context.
		BaseActivity activity = DaDaApplication.getForheadActivity();
		if (activity != null) {
			activity.startActivity(intent);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getAppContext().startActivity(intent);
		}
	}

	/**
	 * 跳转到详情页面
	 */

	public static void startDetailActivity(Activity context, int type) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("fragmenttype", type);
		context.startActivity(intent);
	}

	public static void startOrderDetialDriverWithType(Activity context,
			int type, int orderId, int count) {
		Intent intent = new Intent(context, OrderDetailDriverActivity.class);
		intent.putExtra("fragmenttype", type);
		intent.putExtra("orderId", orderId);
		intent.putExtra("count", count);
		context.startActivity(intent);
	}

	/**
	 * Uses request code 119, so the caller's onActivityResult must check for 119 to see this
	 * screen's result.
	 */
	public static void startOrderDetialPassagerWithType(Activity context,
			int type, OrderFather order) {
		Intent intent = new Intent(context, OrderDetailPassagerRobActivity.class);
		intent.putExtra("fragmenttype", type);
		intent.putExtra("order", order);
		context.startActivityForResult(intent, 119);
	}

	/**
	 * The finish flag chooses between the finished screen and the aboard screen. The type decides
	 * the confirm button: for type 4 it carries the boarding label, and for any other type it
	 * reads as completed and is disabled.
	 */
	public static void startOrderDetialPassagerTwoWithType(Activity context,
			int type, OrderFatherTwo order, boolean finish, String defaultText) {
		Intent intent;
		if (finish) {
			intent = new Intent(context,
					OrderDetailPassagerFinishedActivity.class);
		} else {
			intent = new Intent(context, OrderDetailPassagerAboardActivity.class);
		}
		intent.putExtra("fragmenttype", type);
		intent.putExtra("order", order);
		intent.putExtra("defaultText", defaultText);
		if (4 == type) {
			intent.putExtra("confirmButtonText", "我以上车");
		} else {
			intent.putExtra("confirmButtonText", "已完成");
			intent.putExtra("confirmButtonEnabled", false);
		}
		context.startActivityForResult(intent, 119);
	}

	/**
	 * 安全地弹土司
	 * 
	 * @param resId
	 */
	public static void showToastSafe(int resId) {
		showToastSafe(getString(resId));
	}

	/**
	 * 安全地弹土司
	 * 
	 * @param str
	 */
	public static void showToastSafe(final String str) {
		if (isRunInMainThread()) {
			showToast(str);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					showToast(str);
				}
			});
		}
	}

	/**
	 * One Toast is shared by both showToast overloads. A second call while it is visible only
	 * swaps the text, instead of stacking another toast.
	 */
	private static Toast mToast;

	/**
	 * 不安全地弹土司
	 * 
	 * @param str
	 */
	public static void showToast(String str) {
		// The toast is shown only when some activity is in the foreground. While the app is in the
		// background the call does nothing.
		BaseActivity activity = DaDaApplication.getForheadActivity();
		if (activity != null) {
			if (mToast == null) {
				mToast = Toast.makeText(getAppContext(), str, Toast.LENGTH_SHORT);
			} else {
				mToast.setText(str);
			}
			mToast.show();
		}
	}

	public static void showToast(int rescouceId) {
		BaseActivity activity = DaDaApplication.getForheadActivity();
		if (activity != null) {
			if (mToast == null) {
				mToast = Toast.makeText(getAppContext(), getString(rescouceId),
						Toast.LENGTH_SHORT);
			} else {
				mToast.setText(getString(rescouceId));
			}
			mToast.show();
		}
	}

	public static LayoutInflater getLayoutInflater() {
		return DaDaApplication.getInstance().getLayoutInflater();
	}

	public static String getPackageName() {
		return DaDaApplication.getInstance().getPackageName();
	}

	/**
	 * The string resource is resolved before the null check on etView, so an invalid resId fails
	 * even when the view is null.
	 */
	public static void setError(EditText etView, int _id) {
		String string = UIUtils.getString(_id);
		// A null view or an empty message returns without touching the field's current error.
		if (null == etView || StringUtils.isNull(string)) {
			return;
		}
		etView.setError(string);
	}

	public static void setError(EditText etView, String temp) {
		if (null == etView || StringUtils.isNull(temp)) {
			return;
		}
		etView.setError(temp);
	}

	public static void startActivityWithAnimation(Activity context,
			Intent intent, boolean isFinished) {
		context.startActivity(intent);
		if (isFinished) {
			context.finish();
		}
	}

	public static void startActivityWithAnimation(Activity context,
			Class<BaseActivity> activty, boolean isFinished) {
		Intent intent = new Intent(context, activty);
		context.startActivity(intent);
		if (isFinished) {
			context.finish();
		}
	}

	/**
	 * 跳转页面并等待返回结果
	 * 
	 * @param intent
	 */
	public static void startActivityForResultWithAnimation(Activity context,
			Intent intent, int requestCode) {
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转到订单中心
	 * 
	 * @param context
	 * @param pageIndex
	 * @param withAnimation
	 * @param orderType
	 * @param title
	 */
	public static void startOrderCenterActivity(Activity context,
			int pageIndex, boolean withAnimation, int orderType,
			String title) {
		// Passes -1 as shangbanType, so the order center gets -1 in that extra when no value was
		// chosen.
		startOrderCenterActivity(context, pageIndex, withAnimation, orderType,
				-1, title);
	}

	/**
	 * 跳转到订单中心
	 * 
	 * @param context
	 * @param pageIndex
	 * @param withAnimation
	 * @param orderType
	 * @param shangbanType
	 * @param title
	 */
	public static void startOrderCenterActivity(Activity context,
			int pageIndex, boolean withAnimation, int orderType,
			int shangbanType, String title) {
		// withAnimation is not read here. Only the page index, order type, shangbanType and title
		// reach OrderCenterActivity, as intent extras.
		Intent intent = new Intent(context, OrderCenterActivity.class);
		intent.putExtra("pageIndex", pageIndex);
		intent.putExtra("orderType", orderType);
		intent.putExtra("shangbanType", shangbanType);
		intent.putExtra("BaseActivity_title", title);
		LogUtils.i("aaa", "pageIndex" + pageIndex);
		context.startActivity(intent);
	}

	/**
	 * 获取版本名
	 * 
	 * @return 当前应用的版本名
	 */
	public static String getVersonName() {
		// Reads this app's own package info with flags 0. versionName is the string form, for
		// example "1.2.3".
		PackageManager manager = DaDaApplication.getInstance()
				.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(DaDaApplication.getInstance()
					.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionName;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static int getVersonCode() {
		PackageManager manager = DaDaApplication.getInstance()
				.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(DaDaApplication.getInstance()
					.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionCode;
	}

	/**
	 * These three fields are shared by every show*Notification method, and each call overwrites
	 * them. The manager is created on first use.
	 */
	private static PendingIntent mPendingIntent = null;
	private static NotificationManager mNotificationManager = null;
	private static Notification mBaseNotification = null;

	/**
	 * 在notification中显示系统信息
	 * 
	 * @param userId
	 *            用户id
	 * @param message
	 *            提示信息
	 * @param uurl
	 */
	public static void showSystemNotification(String userId, String message,
			String uurl) {
		// All the notification methods follow the same steps: get the manager, build the target
		// intent, wrap it in a PendingIntent, fill in a Notification, and post it.
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) getAppContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Intent intent = new Intent(getAppContext(),
				SystemNotificationActivity.class);
		intent.putExtra("userId", userId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// getNotify() is used as the PendingIntent request code here and as the notification id
		// below. FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code,
		// so the new extras replace the old ones.
		mPendingIntent = PendingIntent.getActivity(getAppContext(),
				DaDaApplication.getInstance().getNotify(), intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		// This uses the old Notification field API together with setLatestEventInfo. The defaults
		// ask for the system sound, vibration and lights, and FLAG_AUTO_CANCEL removes the entry
		// once it is tapped.
		mBaseNotification = new Notification();
		mBaseNotification.icon = R.drawable.about_dada_icon;
		mBaseNotification.tickerText = message;
		mBaseNotification.defaults |= Notification.DEFAULT_SOUND; // 让声音、震动
		mBaseNotification.defaults |= Notification.DEFAULT_VIBRATE;
		mBaseNotification.defaults |= Notification.DEFAULT_LIGHTS; // 允许三色灯闪烁
		mBaseNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mBaseNotification.setLatestEventInfo(getAppContext(), "搭搭拼车", message,
				mPendingIntent);
		// A notification posted with an id already on screen replaces that entry instead of adding
		// a new one.
		mNotificationManager.notify(DaDaApplication.getInstance().getNotify(),
				mBaseNotification);
	}

	/**
	 * 在notification中显示邀请信息
	 * 
	 * @param iid
	 * @param message
	 *            提示信息
	 */
	public static void showSystemInviteNotification(String iid, String message) {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) getAppContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Intent intent = new Intent(getAppContext(),
				InviteNotificationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mPendingIntent = PendingIntent.getActivity(getAppContext(),
				DaDaApplication.getInstance().getNotify(), intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		mBaseNotification = new Notification();
		mBaseNotification.icon = R.drawable.about_dada_icon;
		mBaseNotification.tickerText = message;
		mBaseNotification.defaults |= Notification.DEFAULT_SOUND; // 让声音、震动
		mBaseNotification.defaults |= Notification.DEFAULT_VIBRATE;
		mBaseNotification.defaults |= Notification.DEFAULT_LIGHTS; // 允许三色灯闪烁
		mBaseNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mBaseNotification.setLatestEventInfo(getAppContext(), "搭搭拼车", message,
				mPendingIntent);
		mNotificationManager.notify(DaDaApplication.getInstance().getNotify(),
				mBaseNotification);

	}

	/**
	 * 在notification中显示订单信息
	 * 
	 * @param message
	 *            提示信息
	 * @param isCarOwner
	 *            是否是车主
	 * @param orderId
	 *            订单号
	 * @param ost
	 * @param flag
	 */
	public static void showOrderNotification(String message, boolean isCarOwner,
			int orderId, int ost, int flag) {
		LogUtils.i(TAG, "showOrderNotification orderId:" + orderId + ",ost:"
				+ ost + ",message:" + message);
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) getAppContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Intent intent;
		// Drivers are routed by order flag. Passengers are routed by the ost value.
		if (isCarOwner) {
			// A non-null drawable means the flag is 2, 3 or 4 (see getCancelImageWithDriverFlag),
			// which opens the cancelled-order screen. Any other flag opens the normal driver
			// detail with fragment type 1.
			Drawable d = UIUtils.getCancelImageWithDriverFlag(flag);
			if (null != d) {
				intent = new Intent(getAppContext(),
						OrderDetailDriverCancelActivity.class);
				intent.putExtra("flag", flag);
			} else {
				intent = new Intent(getAppContext(),
						OrderDetailDriverActivity.class);
				intent.putExtra("fragmenttype", 1);
				intent.putExtra("orderId", orderId);
			}
		} else {
			// When ost is 1 the passenger sees the aboard screen. Any other value opens the
			// finished screen, with the text for this flag from Enum_OrderFlag_P_enum.
			if (1 == ost) {
				intent = new Intent(getAppContext(),
						OrderDetailPassagerAboardActivity.class);
			} else {
				intent = new Intent(getAppContext(),
						OrderDetailPassagerFinishedActivity.class);
				intent.putExtra("defaultText",
						Enum_OrderFlag_P_enum.getJPushTypeString(flag));

			}
			intent.putExtra("fragmenttype", 4);
			// In the passenger branch the order id is put as a String, while the driver branch
			// above puts it as an int. The receiving activity must read the matching type.
			intent.putExtra("orderId", orderId + "");
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mPendingIntent = PendingIntent.getActivity(getAppContext(),
				DaDaApplication.getInstance().getNotify(), intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		mBaseNotification = new Notification();
		mBaseNotification.icon = R.drawable.about_dada_icon;
		mBaseNotification.tickerText = message;
		mBaseNotification.defaults |= Notification.DEFAULT_SOUND; // 让声音、震动
		mBaseNotification.defaults |= Notification.DEFAULT_VIBRATE;
		mBaseNotification.defaults |= Notification.DEFAULT_LIGHTS; // 允许三色灯闪烁
		mBaseNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mBaseNotification.setLatestEventInfo(getAppContext(), "搭搭拼车", message,
				mPendingIntent);
		mNotificationManager.notify(DaDaApplication.getInstance().getNotify(),
				mBaseNotification);

	}

	/**
	 * 在notification中显示余额信息
	 * 
	 * @param message
	 *            提示信息
	 */
	public static void showrNotificationBalance(String message) {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) getAppContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Intent intent = new Intent(getAppContext(),
				SystemNotificationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mPendingIntent = PendingIntent.getActivity(getAppContext(),
				DaDaApplication.getInstance().getNotify(), intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		mBaseNotification = new Notification();
		mBaseNotification.icon = R.drawable.about_dada_icon;
		mBaseNotification.tickerText = message;
		mBaseNotification.defaults |= Notification.DEFAULT_SOUND; // 让声音、震动
		mBaseNotification.defaults |= Notification.DEFAULT_VIBRATE;
		mBaseNotification.defaults |= Notification.DEFAULT_LIGHTS; // 允许三色灯闪烁
		mBaseNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mBaseNotification.setLatestEventInfo(getAppContext(), "搭搭拼车", message,
				mPendingIntent);
		mNotificationManager.notify(DaDaApplication.getInstance().getNotify(),
				mBaseNotification);

	}

	public static void showShunfengcheNotification(String message,
			String orderId) {
		LogUtils.i(TAG, "showShunfengcheNotification orderId:" + orderId
				+ ",message:" + message);
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) getAppContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Intent intent = new Intent(getAppContext(),
				OrderDetailPassagerRobActivity.class);
		// Opens the passenger detail screen with fragment type 3 and the order id as a String.
		intent.putExtra("fragmenttype", 3);
		intent.putExtra("orderId", orderId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mPendingIntent = PendingIntent.getActivity(getAppContext(),
				DaDaApplication.getInstance().getNotify(), intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		mBaseNotification = new Notification();
		mBaseNotification.icon = R.drawable.about_dada_icon;
		mBaseNotification.tickerText = message;
		mBaseNotification.defaults |= Notification.DEFAULT_SOUND; // 让声音、震动
		mBaseNotification.defaults |= Notification.DEFAULT_VIBRATE;
		mBaseNotification.defaults |= Notification.DEFAULT_LIGHTS; // 允许三色灯闪烁
		mBaseNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mBaseNotification.setLatestEventInfo(getAppContext(), "搭搭拼车", message,
				mPendingIntent);
		mNotificationManager.notify(DaDaApplication.getInstance().getNotify(),
				mBaseNotification);
	}

	/**
	 * 取消通知
	 */
	public static void concelNotification() {
		// The manager exists only after one of the show*Notification methods has run. Before that
		// the call does nothing, and afterwards it clears every notification this app posted.
		if (mNotificationManager != null) {
			mNotificationManager.cancelAll();
		}
	}

	/**
	 * 判断程序是否已退到后台
	 */
	public static boolean isApplicationBroughtToBackground() {
		// Looks only at the task on top, one entry. The app counts as being in the background when
		// that task's top activity belongs to another package.
		ActivityManager am = (ActivityManager) getAppContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am
				.getRunningTasks(1);
		// With an empty task list the method reports false, meaning not in the background.
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(
					getAppContext().getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断手机锁屏状态
	 */
	public static boolean isKeyGuard() {
		PowerManager pm = (PowerManager) getAppContext().getSystemService(Context.POWER_SERVICE);
		// This reports whether the screen is off, using isScreenOn. It does not query the keyguard
		// itself.
		boolean isScreenOn = pm.isScreenOn();
		return !isScreenOn;
	}

	/**
	 * 根据用户信息获取地图上显示的用户位置
	 * 
	 * @param user
	 * @param isHost
	 *            是否是家
	 * @return
	 */
	public static LatLng getLatLngWithUser(Person user, boolean isHost) {
		// Picks the home or the work coordinates. Any coordinate at or below zero counts as unset,
		// and the method then returns null instead of a LatLng.
		boolean isEmty = true;
		double lat, lng;
		if (isHost) {
			lat = user.getHost_lat();
			lng = user.getHost_lng();
		} else {
			lat = user.getWork_lat();
			lng = user.getWork_lng();
		}
		if (lat <= 0 || lng <= 0) {
		} else {
			isEmty = false;
		}
		LatLng item = null;
		if (!isEmty) {
			item = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
		}
		return item;
	}

	/**
	 * Parses "lat,lng", for example "31.2,121.5", into LatLng(31.2, 121.5). A missing second part
	 * or non-numeric text throws inside the try, the exception is swallowed, and the method
	 * returns null. A null string also gives null.
	 */
	public static LatLng getLatLngWithString(String str) {
		LatLng lng = null;
		if (null != str) {
			try {
				String[] items = str.split(",");
				String latStr = items[0];
				String lngStr = items[1];
				if (!StringUtils.isNull(latStr) && !StringUtils.isNull(lngStr)) {
					lng = getLatLngWithLATLNG(latStr, lngStr);
				}
			} catch (Exception e) {
			}
		}
		return lng;
	}

	/**
	 * Both parts must be non-empty. Double.valueOf throws NumberFormatException on non-numeric
	 * text, and this overload does not catch it.
	 */
	public static LatLng getLatLngWithLATLNG(String lat, String lng) {
		LatLng item = null;
		if (!StringUtils.isNull(lat) && !StringUtils.isNull(lng)) {
			item = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
		}
		return item;
	}

	/**
	 * Unlike the string overloads, this one treats zero and negative values as unset and returns
	 * null.
	 */
	public static LatLng getLatLngWithLATLNG(double lat, double lng) {
		LatLng item = null;
		if (lat <= 0 || lng <= 0) {
		} else {
			item = new LatLng(lat, lng);
		}
		return item;
	}

	/**
	 * 将一个逗号分隔的两个数值组成的字符串转变为一个坐标
	 * 
	 * @param latlng
	 * @return
	 */
	public static LatLng getLatLngWithLATLNG(String latlng) {
		// Returns LatLng(0, 0), not null, for empty input, for input without a comma, and when
		// fewer than two parts come out of the split.
		LatLng item;
		if (StringUtils.isNull(latlng)) {
			item = new LatLng(0, 0);
			return item;
		}
		if (!latlng.contains(",")) {
			item = new LatLng(0, 0);
			return item;
		}
		// String.split drops trailing empty parts, so "5," gives just ["5"]. That has length 1 and
		// returns (0, 0), while "1,2" becomes LatLng(1, 2).
		String[] items = latlng.split(",");
		if (items.length < 2) {
			item = new LatLng(0, 0);
			return item;
		}
		String lat = items[0];
		String lng = items[1];
		item = getLatLngWithLATLNG(lat, lng);
		return item;
	}

	/**
	 * 判断是否显示路径
	 * 
	 * @param user
	 * @return
	 */
	public static boolean isCanShowRoute(Person user) {
		if (user != null) {
			if (user.getHost_lat() <= 0
					|| (user.getHost_lng() <= 0 || user.getWork_lat() <= 0 || (user
							.getWork_lng() <= 0))) {

			}
		}
		return false;
	}

	/**
	 * Registers the current user with JPush: tags for gender, role, company and app version, plus
	 * a "uid_" alias. It also persists the alias. This must run after a user is logged in, because
	 * the user is read without a null check.
	 */
	public static boolean setJPushTag(final Context context) {
		Set<String> tags = new HashSet<String>();
		final Person person = DaDaApplication.getInstance().getCurrentUser();
		// 设置标签
		// 性别
		if (1 == person.getGender()) {
			tags.add("gender_male");
		} else {
			tags.add("gender_female");
		}
		// 车主/ 乘客
		if (1 == person.getCar()) {
			tags.add("role_driver");
		} else {
			tags.add("role_passenger");
		}
		String company_short = person.getCompany_short();
		if (!StringUtils.isNull(company_short)) {
			tags.add("" + company_short);
		}
		String company = person.getCompany();
		if (!StringUtils.isNull(company)) {
			tags.add("" + company);
		}
		// Replaces the dots so the version fits in a tag. For example, version "1.2.3" becomes the
		// tag "ver_1_2_3".
		String verKey = "ver_" + UIUtils.getVersonName().replace('.', '_');
		tags.add(verKey);

		tags.add("android");
		LogUtils.i(TAG, "JPush tags:" + tags.toString());
		// The tags are sent three times: by setTags here, by setAliasAndTags with the alias, and,
		// through setAlias, the alias once more with a callback that can retry.
		JPushInterface.setTags(context, tags, null);

		// 设置别名
		String alias = "uid_" + DaDaApplication.getInstance().getCurrentUser().getUid();
		// alias always starts with "uid_", so it is never empty at this point, and the stored
		// alias is read only if StringUtils.isNull treats it otherwise.
		if (StringUtils.isNull(alias)) {
			alias = SharedPreferenceUtil.read("KEY_JPUSH_ALIAS");
		}
		JPushInterface.setAliasAndTags(context, alias, tags);

		// The counter counts attempts across calls and starts at 3. The first call raises it to 4.
		// A failed result (non-zero code) with 4 < 5 calls setJPushTag again, raising it to 5. The
		// next failure stops, because 5 < 5 is false.
		steAliasCount++;
		JPushInterface.setAlias(context, alias, new TagAliasCallback() {

			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {
				LogUtils.i(TAG, "code:" + arg0 + ",string:" + arg1 + "count:"
						+ steAliasCount);
				if (0 != arg0 && steAliasCount < 5) {
					setJPushTag(context);
				}
			}
		});

		LogUtils.i(TAG, "JPush alias:" + alias);
		SharedPreferenceUtil.save("KEY_JPUSH_ALIAS", alias);
		return true;
	}

	/**
	 * Shared retry counter for setJPushTag. The shown code only increments it.
	 */
	public static int steAliasCount = 3;

	/**
	 * Replaces the JPush alias with "d" and an empty tag set, then blanks the alias stored in
	 * preferences, which getJPushAlias reads.
	 */
	public static void clearJPushTag(Context context) {
		Set<String> tags = new HashSet<String>();
		// 设置别名
		JPushInterface.setAliasAndTags(context, "d", tags);
		SharedPreferenceUtil.save("KEY_JPUSH_ALIAS", "");
	}

	public static String getJPushAlias() {
		return SharedPreferenceUtil.read("KEY_JPUSH_ALIAS");
	}

	public static void registerId(Context context) {
		// The registration id is empty until the JPush SDK has registered the device.
		String registerId = JPushInterface.getRegistrationID(context);
		LogUtils.i("JPush", "JPush:registerId:" + registerId);
		// When an id is available, this sets MyReceiver.register_index to 3 and broadcasts the
		// action and extra that JPush uses to announce a registration id. Without an id it calls
		// JPushInterface.init instead, to start registration.
		if (!StringUtils.isNull(registerId)) {
			MyReceiver.register_index = 3;
			Intent i = new Intent();
			i.setAction(JPushInterface.ACTION_REGISTRATION_ID);
			i.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, registerId);
			context.sendBroadcast(i);
		} else {
			JPushInterface.init(context);
		}
	}

	public static String getWithUserNick(EMMessage message, String currentUid) {
		String nick = null;
		try {
			// When the current user sent the message, the other party is the recipient, so the
			// "t_" attributes apply. Otherwise the "f_" sender attributes apply. Any failure,
			// including a null currentUid, leaves the result null.
			if (currentUid.equals(message.getFrom())) {
				nick = message.getStringAttribute("t_nick");
			} else {
				nick = message.getStringAttribute("f_nick");
			}
		} catch (Exception e) {
		}
		LogUtils.i(TAG, "getWithUserNick:" + nick);
		return nick;
	}

	/**
	 * Applies the same t_/f_ rule to the uid. A missing attribute or a non-numeric value is
	 * swallowed and gives 0.
	 */
	public static int getWithUserMessageUID(EMMessage message, String currentUid) {
		int uid = 0;
		try {
			if (currentUid.equals(message.getFrom())) {
				uid = Integer.valueOf(message.getStringAttribute("t_uid"));
			} else {
				uid = Integer.valueOf(message.getStringAttribute("f_uid"));
			}
		} catch (Exception e) {
		}
		try {
			LogUtils.i(TAG, "getWithUserMessageUID:" + uid);
		} catch (Exception e) {
		}
		return uid;
	}

	public static int getWithUserMessageGender(EMMessage message,
			String currentUid) {
		// Gender can be stored as a String or as an int attribute, so the String read is tried
		// first.
		String gender = null;
		try {
			if (currentUid.equals(message.getFrom())) {
				gender = message.getStringAttribute("t_gender");
			} else {
				gender = message.getStringAttribute("f_gender");
			}
		} catch (Exception e) {
			LogUtils.e(TAG, e.toString());
		}
		// Falls back to the int attribute and turns it into a string, so a stored 1 becomes "1".
		if (null == gender) {
			try {
				if (currentUid.equals(message.getFrom())) {
					gender = "" + message.getIntAttribute("t_gender");
				} else {
					gender = "" + message.getIntAttribute("f_gender");
				}
			} catch (Exception e) {
			}
		}
		LogUtils.i(TAG, "getWithUserMessagegender:" + gender);
		if (null == gender) {
			try {
				if (currentUid.equals(message.getFrom())) {
					gender = "" + message.getIntAttribute("t_gender");
				} else {
					gender = "" + message.getIntAttribute("f_gender");
				}
			} catch (Exception e) {
			}
		}
		// When neither attribute was found, gender defaults to "2".
		if (StringUtils.isNull(gender)) {
			gender = "2";
		}
		return Integer.valueOf(gender);
	}

	public static String getWithUserMessageImgurl(EMMessage message,
			String currentUid) {
		String imageUrl = null;
		try {
			if (currentUid.equals(message.getFrom())) {
				imageUrl = message.getStringAttribute("t_imgurl");
			} else {
				imageUrl = message.getStringAttribute("f_imgurl");
			}
		} catch (Exception e) {
		}
		LogUtils.i(TAG, "getWithUserMessage imageurl:" + imageUrl);
		return imageUrl;
	}

	/**
	 * Builds a ChatMessage that describes the other party from the message attributes. A null
	 * message returns null. The current user must be set, since its chat username and uid are
	 * read.
	 */
	public static ChatMessage getRMWithMessage(EMMessage msg) {
		ChatMessage rm = null;
		if (msg == null) {
			rm = null;
		} else {
			Person person = DaDaApplication.getInstance().getCurrentUser();
			// The message's from field is compared with the chat username, not with the app uid,
			// to decide which side the current user is on.
			String currentUid = person.getEmchat_username();
			if (msg != null) {
				rm = new ChatMessage();
				String nick = UIUtils.getWithUserNick(msg, currentUid);
				int uid = UIUtils.getWithUserMessageUID(msg, currentUid);
				int gender = getWithUserMessageGender(msg, currentUid);
				String imgUrl = getWithUserMessageImgurl(msg, currentUid);
				rm.setWithUserid("" + uid);
				rm.setCurrentUserId(""
						+ DaDaApplication.getInstance().getCurrentUser()
								.getUid());
				rm.setWithUserSex(gender);
				rm.setWithUserNickname(nick);
				rm.setWithUserPhotoUrl(imgUrl);
			}
		}
		return rm;
	}

	/**
	 * Records the conversation partner in the recent-messages table, stamped with the current
	 * time. The current user must be logged in.
	 */
	public static void updateUserAfterSendMessage(String withUserid,
			String tonick, int gender) {
		ChatMessage rm = new ChatMessage();
		rm.setCurrentUserId(""
				+ DaDaApplication.getInstance().getCurrentUser().getUid());
		rm.setWithUserid(withUserid);
		rm.setWithUserNickname(tonick);
		rm.setWithUserSex(gender);
		rm.setTime(System.currentTimeMillis());
		DatabaseUtil.InsertRecentMessageHuanxin(rm, false);
	}

	/**
	 * Scans every installed package once. Index 0 is set when the first map package name is found
	 * and index 1 when the second is found, and both stay false otherwise.
	 */
	public static boolean[] isMapAvilible(Context context) {
		boolean[] result = new boolean[2];
		String baiduStr = "com.baidu.BaiduMap";
		String gaode = "com.autonavi.minimap";
		PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager
				.getInstalledPackages(0);
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String packName = packageInfos.get(i).packageName;
				if (baiduStr.equals(packName)) {
					result[0] = true;
				} else if (gaode.equals(packName)) {
					result[1] = true;
				}
			}
		}
		return result;
	}

	/**
	 * Formats num with dotNumber decimals. Only 0, 1 and 2 are handled, and any other value
	 * returns null.
	 */
	public static String showMoney(float num, int dotNumber) {
		String result = null;
		DecimalFormat df = new DecimalFormat();
		switch (dotNumber) {
		case 0:
			// Math.round on a float rounds half up, so 2.5 gives "3" and -2.5 gives "-2".
			result = "" + Math.round(num);
			break;
		case 1:
			result = "";
			try {
				// The pattern keeps one fraction digit and at least one integer digit, so 3.14159
				// gives "3.1" and 12 gives "12.0".
				df.applyPattern("###0.0;-###0.0");
				result = df.format(num);
			} catch (Exception e) {
			}
			break;
		case 2:
			result = "";
			try {
				// Gives exactly two decimals, so 0.5 gives "0.50".
				df.applyPattern("###0.00;-###0.00");
				result = df.format(num);
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
		return result;
	}

	/**
	 * Sets the text and wheel color of a picker-style ViewGroup and makes its inner EditText
	 * non-focusable, so values cannot be typed in.
	 */
	public static void setWheelInputnable(ViewGroup v, int color) {
		int count = v.getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = v.getChildAt(i);

			if (child instanceof EditText) {
				try {
					// getDeclaredField looks only at the runtime class itself. For a subclass the
					// field is not found, the exception is swallowed, and nothing changes. Every
					// reflection failure is ignored in the same way.
					Field selectorWheelPaintField = v.getClass()
							.getDeclaredField("mSelectorWheelPaint");
					selectorWheelPaintField.setAccessible(true);
					((Paint) selectorWheelPaintField.get(v)).setColor(color);
					((EditText) child).setTextColor(color);
					((EditText) child).clearFocus();
					((EditText) child).setFocusable(false);
					// Invalidates the view so the wheel is drawn again with the new paint color.
					v.invalidate();
				} catch (NoSuchFieldException e) {
				} catch (IllegalAccessException e) {
				} catch (IllegalArgumentException e) {
				}
			}
		}
	}

	/**
	 * Returns the width and height cached in DaDaApplication. When nothing is cached, or the
	 * cached width is 0, it measures the activity's default display.
	 */
	public static int[] getScreenWidthAndHeight(Activity context) {
		int[] item = DaDaApplication.getInstance().getScreen_w_h();
		if (item == null || item[0] == 0) {
			item = new int[2];
			try {
				Display display = context.getWindowManager().getDefaultDisplay();
				int width = display.getWidth();
				int height = display.getHeight();
				item[0] = width;
				item[1] = height;
				// A width of 0 returns null and is not cached, so the next call measures again. A
				// non-zero size is cached for all later callers.
				if (item[0] == 0) {
					item = null;
				} else {
					DaDaApplication.getInstance().setScreen_w_h(item);
				}
			} catch (Exception e) {
			}
		}
		return item;
	}

	/**
	 * Needs a foreground activity, because it reads that activity's display without a cache or
	 * null check.
	 */
	public static int getScreenWidth() {
		Display display = DaDaApplication.getInstance().getForheadActivity()
				.getWindowManager().getDefaultDisplay();
		return display.getWidth();
	}

	public static String getDisStr(float dis) {
		// Distances of 0.1 or less read as "same". Larger ones get one decimal and "km", so 2.345
		// gives "2.3km".
		if (dis <= 0.1) {
			return "相同";
		} else {
			return UIUtils.showMoney(dis, 1) + "km";
		}
	}

	public static String getDisStrWithM(float dis) {
		if (dis <= 0.1) {
			// Short distances are shown in metres, so 0.05 becomes 50, which shows as "50m".
			return UIUtils.showMoney(dis * 1000, 0) + "m";
		} else {
			return UIUtils.showMoney(dis, 1) + "km";
		}
	}

	/**
	 * Flag 2 maps to the timeout seal, flags 3 and 4 to the cancelled seal, and any other flag to
	 * null. showOrderNotification uses this null to choose between the cancel screen and the
	 * normal driver screen.
	 */
	public static Drawable getCancelImageWithDriverFlag(int flag) {
		if (2 == flag) {
			return UIUtils.getDrawable(R.drawable.timeout_seal);
		} else if (3 == flag) {
			return UIUtils.getDrawable(R.drawable.order_form_seal);
		} else if (4 == flag) {
			return UIUtils.getDrawable(R.drawable.order_form_seal);
		}
		return null;
	}

	public static String getCancelStringWithDriverFlag(OrderFather order) {
		boolean isSeatOver = false;
		// A fully booked order (seat_sum equal to seat_subscribe) is labelled as grabbed whatever
		// its flag is. Otherwise flag 2 means timeout, 3 and 4 mean cancelled by the driver, and
		// any other flag gives null.
		if (order.getSeat_sum() == order.getSeat_subscribe()) {
			isSeatOver = true;
		}
		String s = null;
		if (isSeatOver) {
			s = "被抢单";
		} else {
			int flag = order.getFlag();
			if (2 == flag) {
				s = "订单超时";
			} else if (3 == flag) {
				s = "车主取消";
			} else if (4 == flag) {
				s = "车主取消";
			}
		}

		return s;
	}

	/**
	 * Uses the same flag mapping as getCancelImageWithDriverFlag, but with the larger stamps used
	 * on the driver detail screen.
	 */
	public static Drawable getCancelImageWithDriverFlagInDriverDetail(int flag) {
		if (2 == flag) {
			return UIUtils.getDrawable(R.drawable.order_timeout_cancel);
		} else if (3 == flag) {
			return UIUtils.getDrawable(R.drawable.order_cancel);
		} else if (4 == flag) {
			return UIUtils.getDrawable(R.drawable.order_cancel);
		}
		return null;
	}

	/**
	 * Flag 6 maps to the timeout seal. Flags 5, 11 and 13 map to the self-cancelled seal, flag 7
	 * to the customer-service seal, and flags 10, 12 and 14 to the driver-cancelled seal. Any
	 * other flag returns null.
	 */
	public static Drawable getCancelImageWithPassagerFlag(int flag) {
		if (6 == flag) {
			return UIUtils.getDrawable(R.drawable.timeout_seal);
		} else if (5 == flag || 11 == flag || 13 == flag) {
			return UIUtils.getDrawable(R.drawable.me_service_seal);
		} else if (7 == flag) {
			return UIUtils.getDrawable(R.drawable.customer_service_seal);
		} else if (10 == flag || 12 == flag || 14 == flag) {
			return UIUtils.getDrawable(R.drawable.master_cancel_seal);
		}
		return null;
	}

	/**
	 * ACTION_CALL dials at once and needs the CALL_PHONE permission. Routing through startActivity
	 * adds NEW_TASK when no activity is in the foreground.
	 */
	public static void callPhone(String tel) {
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + tel));
		UIUtils.startActivity(intent);
	}

	public static void initViewPagerScroll(ViewPager mViewPager) {
		try {
			// Swaps ViewPager's private scroller for ViewPagerScroller by reflection. If the field
			// cannot be reached, the pager keeps its default scroller.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			ViewPagerScroller scroller = new ViewPagerScroller(mViewPager
					.getContext());
			mScroller.set(mViewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/**
	 * 获得所有的banner
	 */
	public static void getBanners(BannerView galleryDrvier,
			View part_role_driver, BannerView galleryPassager,
			View part_role_passger) {
		BannerProtocal mBannerProtocal = new BannerProtocal();
		boolean isDriver = DaDaApplication.getInstance().getCurrentUser()
				.isDriver();

		// Queries the stored banners for the current role: 1 for a driver, 0 for a passenger. The
		// results go out on EventBus rather than being returned, so the caller must subscribe to
		// receive them.
		List<Banner> banners = mBannerProtocal.query(isDriver ? 1 : 0);
		if (banners == null || banners.size() == 0) {
			EventBus.getDefault().post(new EventGetBanners(2));
		} else {
			EventBus.getDefault().post(banners);
		}
	}

	/**
	 * Builds the intent that opens a conversation and stores the counterpart as the app's chat
	 * user, so the target screen can read the name and avatar from there.
	 */
	public static Intent onConversationClick(EMMessage msg, Context activity) {
		String username = msg.getFrom();
		String nick = "联系人";
		int uid = 0;
		String imgurl = null;
		int gender = 0;
		ChatMessage rm = getRMWithMessage(msg);
		if (rm != null) {
			nick = rm.getWithUserNickname();
			try {
				uid = Integer.valueOf(rm.getWithUserid());
			} catch (Exception e) {
			}
			gender = rm.getWithUserSex();
			imgurl = rm.getWithUserPhotoUrl();
		}
		// For one fixed sender id the avatar is replaced with a fixed logo image instead of the
		// message's attribute.
		if ("kefu-37a1d7156436443705c9e1402e427f2f".equals(username)) {
			imgurl = "http://carpool.example/images/logo_blue.png";
		}
		Intent intent;
		// Messages from the fixed system sender id open the system notification screen. The
		// saveFirstMessageIntoHuanXin method below stores non-invite notices with this same sender
		// id.
		if ("system-37a1d7156436443705c9e1402e427f2f".equals(username)) {
			intent = new Intent(activity, SystemNotificationActivity.class);
		} else {
			intent = new Intent(activity, ChatActivity.class);
			// 单聊或群聊
			EMMessage.ChatType chatType = msg.getChatType();
			// Single chats pass chatType 1 with the sender as userId. Group chats pass chatType 2
			// with the message's to field as groupId.
			if (chatType == EMMessage.ChatType.Chat) {
				intent.putExtra("userId", msg.getFrom());
				intent.putExtra("chatType", 1);
			} else {
				intent.putExtra("groupId", msg.getTo());
				intent.putExtra("chatType", 2);
			}
		}
		// This overwrites the userId extra with the sender for every target, including the group
		// case.
		intent.putExtra("userId", username);
		Person talk = new Person();
		talk.setUid(uid);
		talk.setGender(gender);
		talk.setImgurl(imgurl);
		talk.setNickname(nick);
		// Falls back to the name "联系人" (contact), uid 0 and gender 0 when no attributes could be
		// read.
		DaDaApplication.getInstance().setChatUser(talk);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/**
	 * Gate before publishing an order. A passenger gets a dialog to switch role, and a driver
	 * without car serial, color and model gets a dialog that leads to CarInfoActivity. Only a
	 * complete driver profile reaches the publish screen.
	 */
	public final static void startStartOrderActivity(final Activity activity,
			int type) {
		Person person = DaDaApplication.getInstance().getCurrentUser();
		if (!person.isDriver()) {
			String status = "请切换到车主身份进行操作";
			try {
				DialogConfirm dialog0 = new DialogConfirm(activity, true,
						status, null, null, null) {
					@Override
					protected void onConfirmClick() {
						EventBus.getDefault().post(
								new EventToChangeCurrentRole());
					}

					@Override
					protected void onCancelClick() {

					}
				};
				dialog0.show();
			} catch (Exception e) {
			}

		} else {
			// 是否注册车辆信息
			if (StringUtils.isNull(person.getCar_serial())
					|| StringUtils.isNull(person.getCar_color())
					|| StringUtils.isNull(person.getCar_model())) {
				try {
					DialogConfirm dialog = new DialogConfirm(activity, true,
							"发单前，请您完善车辆信息", "去填写", "暂不发单", null) {
						@Override
						protected void onConfirmClick() {
							// 跳转到完善车辆信息
							final Intent i = new Intent(activity,
									CarInfoActivity.class);
							UIUtils.startActivityWithAnimation(activity, i,
									false);
						}

						@Override
						protected void onCancelClick() {
						}
					};
					dialog.show();
				} catch (Exception e) {
				}

			} else {
				// 跳转到发单页面
				Intent intent = null;
				String activity_title = null;
				// The intent is created only for type 1 (to work), 2 (to home) and 3 (other), so
				// callers must pass one of these three values.
				switch (type) {
				case 1:
					intent = new Intent(activity, OrderStartGoWorkActivity.class);
					activity_title = "发起上班拼车";
					break;
				case 2:
					intent = new Intent(activity, OrderStartGoHostActivity.class);
					activity_title = "发起下班拼车";
					break;
				case 3:
					intent = new Intent(activity, OrderStartOtherActivity.class);
					activity_title = "其他拼车";
					break;
				default:
					break;
				}
				intent.putExtra("activity_title",
						activity_title);
				intent.putExtra("time_type", type);
				UIUtils.startActivityWithAnimation(activity, intent, false);
			}
		}

	}

	/**
	 * Runs both refresh requests on a new background thread, one for system notices and one for
	 * invite notices, each with a page size argument of 10.
	 */
	public final static void loadNewNotifications() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				VolleyUtils.noticeList(VolleyUtils.noticeList_action_refresh, VolleyUtils.noticeList_mt_system, 10, "0", 0);
				VolleyUtils.noticeList(VolleyUtils.noticeList_action_refresh, VolleyUtils.noticeList_mt_invite, 10, "0", 0);
			}
		}).start();
	}

	/**
	 * Writes a notice into the local chat store as a received, already-read message, so it shows
	 * in the conversation list without any network round trip.
	 */
	public static void saveFirstMessageIntoHuanXin(NotificationMessage nm,
			boolean isInvite) {
		EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		final String from;
		if (isInvite) {
			from = "test-kefu-37a1d7156436443705NOTIFICATION_INVITE";
		} else {
			from = "system-37a1d7156436443705c9e1402e427f2f";
		}
		final String title;
		if (isInvite) {
			title = "邀请通知";
		} else {
			title = "系统通知";
		}

		msg.setFrom(from);
		msg.setTo(DaDaApplication.getInstance().getCurrentUser()
				.getEmchat_username());
		// Uses the notice's create time when it parses and falls back to the current time when it
		// does not.
		try {
			long time = DateUtils.getCalendarWithYYMMDDHHMMSSTime(
					nm.getCreate_time()).getTimeInMillis();
			msg.setMsgTime(time);
		} catch (Exception e) {
			msg.setMsgTime(System.currentTimeMillis());
		}

		// Marking the message read, acked, delivered and successful keeps it from showing as
		// unread or pending.
		msg.setUnread(false);
		msg.setReceipt(from);
		TextMessageBody body = new TextMessageBody(nm.getTitle());
		msg.addBody(body);
		msg.setMsgId("" + System.currentTimeMillis());
		// Both nick attributes hold the same label, so getWithUserNick returns it whichever side
		// the current user is on.
		msg.setAttribute("t_nick", title);
		msg.setAttribute("f_nick", title);
		msg.status = EMMessage.Status.SUCCESS;
		msg.isAcked = true;
		msg.isDelivered = true;
		EMChatManager.getInstance().saveMessage(msg);
	}

	/**
	 * 判断当前用户身份
	 * 
	 * @param context
	 * @return true :1=车主 ,false=乘客
	 */
	public static boolean isCurrentUserDriver(Context context) {

		// The dialog does not block. The method returns false at once, and switching role happens
		// only if the user confirms.
		if (!DaDaApplication.getInstance().getCurrentUser().isDriver()) {
			// 选中乘客身份
			try {
				DialogConfirm dialog0 = new DialogConfirm(context, true,
						"请切换到车主身份进行操作", null, null, null) {
					@Override
					protected void onConfirmClick() {
						EventBus.getDefault().post(
								new EventToChangeCurrentRole());
					}

					@Override
					protected void onCancelClick() {
					}
				};
				dialog0.show();
			} catch (Exception e) {
			}
			return false;
		}
		return true;
	}

	/**
	 * Mirror of isCurrentUserDriver. It returns false and offers a role switch when the current
	 * user is a driver.
	 */
	public static boolean isCurrentUserPassager(Context context) {
		if (DaDaApplication.getInstance().getCurrentUser().isDriver()) {
			// 选中车主身份
			try {
				DialogConfirm dialog0 = new DialogConfirm(context, true,
						"请切换到乘客身份进行操作", null, null, null) {
					@Override
					protected void onConfirmClick() {
						EventBus.getDefault().post(
								new EventToChangeCurrentRole());
					}

					@Override
					protected void onCancelClick() {
					}
				};
				dialog0.show();
			} catch (Exception e) {
			}
			return false;
		}
		return true;
	}

	/**
	 * DES-encrypts the uid's bytes in the platform's default charset, then Base64-encodes them.
	 * Base64.DEFAULT inserts line breaks, including a trailing newline.
	 */
	public static final String getEncryptedUid(String uid) {
		byte[] bs2 = Base64.encode(DESUtil.encryptWeb(uid.getBytes()),
				Base64.DEFAULT);
		return new String(bs2);
	}
	
	public static void setTextViewColor(TextView tv,String text,int start,int end,int color){
		SpannableStringBuilder  builder = new SpannableStringBuilder(text);  
		ForegroundColorSpan yellowSpan = new ForegroundColorSpan(color);  
		// Colors the characters from start inclusive to end exclusive, so "Hello world" with 0 and
		// 5 colors "Hello". The indexes must lie within the text.
		builder.setSpan(yellowSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		tv.setText(builder);
	}

	/**
	 * A null or empty company is never the same. Otherwise this is an exact, case-sensitive match
	 * against the current user's company.
	 */
	public static boolean isSameCompany(String company) {
		boolean z=false;
		if(!StringUtils.isNull(company)){
			Person currentPerson = DaDaApplication.getInstance().getCurrentUser();
			if(company.equals(currentPerson.getCompany())){
				z = true;
			}
		}
		return z;
	}
	/**
	 * Sets the ListView's height to the sum of all its rows, so it takes its full height instead
	 * of scrolling. The adapter must be a CommonAdapter.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView)
    {
     
        //获取listView的适配器
        CommonAdapter listAdapter = (CommonAdapter) listView.getAdapter();
        if (listAdapter == null) {
     
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
     
            //获取ListView的每一个子项
            View listItem = listAdapter.getView(i, null, listView);
            //获取子项的高度
            listItem.measure(0, 0);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural size.
            totalHeight += listItem.getMeasuredHeight();
        }
     
        // Adds one divider between each pair of rows. For example, 3 rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304 px.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //listView条目之间的分割线高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
	/**
	 * Compares against the logged-in user's app uid, not the chat username.
	 */
	public static boolean isMySelf(int uid) {
		Person currentPerson = DaDaApplication.getInstance().getCurrentUser();
		return uid == currentPerson.getUid();
	}
}
