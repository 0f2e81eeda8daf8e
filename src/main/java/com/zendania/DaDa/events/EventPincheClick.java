package com.zendania.DaDa.events;

import android.view.View;

/**
 * A click on a carpool view, handed to the main board's click handler.
 */
public class EventPincheClick {

	private View v;

	public EventPincheClick(View v) {
		this.v = v;
	}

	public View getV() {
		return v;
	}
}
