/*
 * Stand-in for Umeng share's com.umeng.socialize.controller.UMServiceFactory: the share service
 * for a descriptor string (the stand-in service keeps nothing, so each call may make a new one).
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
