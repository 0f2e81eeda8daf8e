/*
 * Stand-in for Umeng share's com.umeng.socialize.sso.UMSsoHandler: a platform sign-in that waits
 * for the sign-in screen's result. The stand-in starts no sign-in (ShareConfig.getSsoHandler
 * gives none), so a result has nothing to complete.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
