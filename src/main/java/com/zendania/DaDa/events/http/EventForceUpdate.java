/*
 * Holds one ForceUpdateBean reference, set by the constructor and exposed through a getter and
 * setter, with no null check.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.ForceUpdateBean;

public class EventForceUpdate {
	private ForceUpdateBean forceUpdate = null;

	public EventForceUpdate(ForceUpdateBean forceUpdate) {
		super();
		this.forceUpdate = forceUpdate;
	}

	public ForceUpdateBean getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(ForceUpdateBean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

}
