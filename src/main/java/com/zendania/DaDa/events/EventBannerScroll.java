package com.zendania.DaDa.events;

/**
 * Tells the main board whether its banner may turn on its own (false while the screen is
 * paused).
 */
public class EventBannerScroll {

	private boolean canScroll;

	public EventBannerScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public boolean isCanScroll() {
		return canScroll;
	}
}
