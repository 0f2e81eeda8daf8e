/*
 * Holds one UserCertificateInfos object passed to the constructor, so whoever receives this event
 * can read it through the getter; the setter replaces it.
 */
package com.zendania.DaDa.events;

import com.zendania.DaDa.bean.certificate.UserCertificateInfos;

public class EventGetUserCertificateInfos {
	
	private UserCertificateInfos userCertificateInfos;

	public EventGetUserCertificateInfos(UserCertificateInfos userCertificateInfos) {
		this.userCertificateInfos = userCertificateInfos;
	}

	public UserCertificateInfos getUserCertificateInfos() {
		return userCertificateInfos;
	}

	public void setUserCertificateInfos(UserCertificateInfos userCertificateInfos) {
		this.userCertificateInfos = userCertificateInfos;
	}

}
