/*
 * Pairs a UserCertInfo with an int type, both given to the constructor and replaceable through
 * setters, so a receiver can tell what kind of update it carries.
 */
package com.zendania.DaDa.bean;

import com.zendania.DaDa.bean.certificate.UserCertInfo;

public class EventUserCertInfo {
	// 证书
	private UserCertInfo userCertInfo;
	
	// 类型用于更明确事件
	private int type; 
	
	public EventUserCertInfo(UserCertInfo userCertInfo, int type) {
		super();
		this.userCertInfo = userCertInfo;
		this.type = type;
	}

	public UserCertInfo getUserCertInfo() {
		return userCertInfo;
	}

	public void setUserCertInfo(UserCertInfo userCertInfo) {
		this.userCertInfo = userCertInfo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	

}
