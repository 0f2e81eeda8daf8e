/*
 * Supplies the base class with a ListView and the two end tests that decide when a pull may start.
 * A scroll that comes to rest at the end also starts loading when scroll loading is enabled.
 */
package com.zendania.DaDa.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list with pull-down refresh and pull-up (or scroll-to-end) loading.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView lv = new ListView(context);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && isScrollLoadEnabled() && isReadyForPullUp())
					startLoading();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		return lv;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = getRefreshableView();
		View first = lv.getChildAt(0);
		// An empty list counts as at its top; otherwise the first row must be item 0, with its top
		// not above the list.
		return lv.getCount() == 0 || lv.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = getRefreshableView();
		View last = lv.getChildAt(lv.getChildCount() - 1);
		// Same rule at the end: the last item must be visible, with its bottom within the list's
		// height.
		return lv.getCount() == 0 || lv.getLastVisiblePosition() == lv.getCount() - 1 && last != null
				&& last.getBottom() <= lv.getHeight();
	}
}
