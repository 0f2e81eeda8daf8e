/*
 * Part of the stand-in for Umeng share: the settings object of UMSocialService.getConfig(). No
 * platform sign-in is ever started here, so no request code has a sign-in handler.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.UMSsoHandler;

public class ShareConfig {

	/** The sign-in waiting for this request code's result: none. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
