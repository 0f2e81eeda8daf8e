/*
 * Broadcast receiver whose onReceive is empty, so every broadcast it is given is ignored.
 */
package com.zendania.DaDa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallReceiver extends BroadcastReceiver

{
	@Override
	public void onReceive(Context context, Intent intent)

	{
	}

}
