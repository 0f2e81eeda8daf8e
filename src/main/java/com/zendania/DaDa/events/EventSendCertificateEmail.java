/*
 * Carries the UserCertInfo given to its constructor; the getter returns that same reference unless
 * the setter has replaced it.
 */
package com.zendania.DaDa.events;

import com.zendania.DaDa.bean.certificate.UserCertInfo;

public class EventSendCertificateEmail {
	
	private UserCertInfo userCertInfo;

	public EventSendCertificateEmail(UserCertInfo userCertInfo) {
		this.userCertInfo = userCertInfo;
	}

	public UserCertInfo getUserCertInfo() {
		return userCertInfo;
	}

	public void setUserCertInfo(UserCertInfo userCertInfo) {
		this.userCertInfo = userCertInfo;
	}

}
