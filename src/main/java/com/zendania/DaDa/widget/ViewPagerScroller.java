package com.zendania.DaDa.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * The scroller a banner's ViewPager gets (UIUtils.initViewPagerScroll): every page change
 * slides slowly, over a fixed time.
 */
public class ViewPagerScroller extends Scroller {

	/** How long a page change takes, in milliseconds. */
	private static final int DURATION = 800;

	public ViewPagerScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}
}
