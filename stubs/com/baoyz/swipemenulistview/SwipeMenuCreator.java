/*
 * Stand-in for the SwipeMenuListView library's SwipeMenuCreator (a UI library no registry here
 * serves): the app's code that fills a row's menu. See SwipeMenuListView.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	/** Adds the items of one row's menu; menu.getViewType() is the row's adapter view type. */
	void create(SwipeMenu menu);
}
