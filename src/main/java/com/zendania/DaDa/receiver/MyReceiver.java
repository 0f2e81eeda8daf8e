package com.zendania.DaDa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;

/**
 * The JPush receiver. It keeps the registration id, and a tapped push notification opens the
 * app. Custom messages are handled by the main board's own receiver while it runs.
 */
public class MyReceiver extends BroadcastReceiver {

	/** Where the last registration was asked from (5 the start screen, 3 UIUtils.registerId). */
	public static int register_index;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
			String id = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
			LogUtils.i("MyReceiver", "registration id " + id + " (" + register_index + ")");
			SharedPreferenceUtil.save(SharedPreferenceUtil.KEY_REGISTER_ID, id);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		}
	}
}
