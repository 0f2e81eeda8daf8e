package com.zendania.DaDa.events;

import android.view.View;

/**
 * A click on a carpool view, handed to the main board's click handler. Nothing in the app posts
 * it.
 */
public class EventPincheClick {

	private View v;

	public View getV() {
		return v;
	}
}
