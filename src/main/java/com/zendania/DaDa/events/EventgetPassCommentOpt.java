/*
 * Holds the PassCommentOpt given to its constructor and exposes it through a getter and a setter,
 * with no copying or validation.
 */
package com.zendania.DaDa.events;

import com.zendania.DaDa.bean.PassCommentOpt;

public class EventgetPassCommentOpt {
	
	private PassCommentOpt passCommentOpt;

	public EventgetPassCommentOpt(PassCommentOpt passCommentOpt) {
		this.passCommentOpt = passCommentOpt;
	}

	public PassCommentOpt getPassCommentOpt() {
		return passCommentOpt;
	}

	public void setPassCommentOpt(PassCommentOpt passCommentOpt) {
		this.passCommentOpt = passCommentOpt;
	}

}
