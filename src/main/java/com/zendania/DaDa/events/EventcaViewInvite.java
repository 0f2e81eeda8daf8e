/*
 * Wraps one InviteDetail passed to the constructor, readable through getmInviteDetail and
 * replaceable through setmInviteDetail.
 */
package com.zendania.DaDa.events;

import com.zendania.DaDa.bean.InviteDetail;

public class EventcaViewInvite {
	
	private InviteDetail mInviteDetail;
	
	public EventcaViewInvite(InviteDetail mInviteDetail) {
		this.mInviteDetail = mInviteDetail;
	}

	public InviteDetail getmInviteDetail() {
		return mInviteDetail;
	}

	public void setmInviteDetail(InviteDetail mInviteDetail) {
		this.mInviteDetail = mInviteDetail;
	}

	

}
