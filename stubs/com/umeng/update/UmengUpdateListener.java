/*
 * Stand-in for Umeng update's com.umeng.update.UmengUpdateListener: the app's callback for the
 * answer of an update check (status 0 = a newer version, 1 = none). See UmengUpdateAgent.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
