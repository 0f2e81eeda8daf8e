/*
 * Extends EventHttp with an optional IndexTotal. The one-argument constructor leaves mIndexTotal
 * null, and the two-argument one stores the given value.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.IndexTotal;

public class EventIndexTotal  extends EventHttp{
	private IndexTotal mIndexTotal;
	public EventIndexTotal(int eventType) {
		super(eventType);
	}
	
	public EventIndexTotal(int eventType,IndexTotal indexTotal) {
		super(eventType);
		this.mIndexTotal=indexTotal;
	}

	public IndexTotal getmIndexTotal() {
		return mIndexTotal;
	}

	public void setmIndexTotal(IndexTotal mIndexTotal) {
		this.mIndexTotal = mIndexTotal;
	}
	
}
