/*
 * Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (a UI
 * library no registry here serves), written from the app's calls: a FrameLayout that takes over
 * the activity's content and lays a left menu over it. The menu panel leaves the behind offset
 * free at its right, where a dimmed strip (fade degree) closes the menu on a tap; a shadow
 * drawable of the shadow width lies between them. A swipe to the right that starts at the left
 * edge opens the menu.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout content;
	private final LinearLayout behind;
	private final FrameLayout menuFrame;
	private final View shadow;
	private final View fade;
	private final int edge;
	private final int slop;
	private float downX = -1;

	public SlidingMenu(Context context) {
		super(context);
		content = new FrameLayout(context);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind = new LinearLayout(context);
		menuFrame = new FrameLayout(context);
		menuFrame.setClickable(true);
		behind.addView(menuFrame, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		shadow = new View(context);
		behind.addView(shadow, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		fade = new View(context);
		fade.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
		behind.addView(fade, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		behind.setClickable(true);
		behind.setVisibility(GONE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		edge = (int) (20 * context.getResources().getDisplayMetrics().density);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Kept for the call; a swipe opens the menu only from the left edge. */
	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
		shadow.requestLayout();
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	/** The width of content left visible at the right while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		fade.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
		fade.requestLayout();
	}

	/** How dark the visible strip of content gets while the menu shows (0 to 1). */
	public void setFadeDegree(float degree) {
		fade.setBackgroundColor(Color.argb((int) (255 * degree), 0, 0, 0));
	}

	/** Moves the activity's content views into this view and puts this view in their place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (parent.getChildCount() > 0) {
			View v = parent.getChildAt(0);
			parent.removeViewAt(0);
			content.addView(v);
		}
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Replaces the menu's view; null leaves the menu empty. */
	public void setMenu(View v) {
		menuFrame.removeAllViews();
		if (v != null)
			menuFrame.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return behind.getVisibility() == VISIBLE;
	}

	public void showMenu() {
		behind.setVisibility(VISIBLE);
	}

	public void showContent() {
		behind.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
			downX = !isMenuShowing() && ev.getX() < edge ? ev.getX() : -1;
		else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX >= 0 && ev.getX() - downX > slop) {
			downX = -1;
			showMenu();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return onInterceptTouchEvent(ev) || downX >= 0;
	}
}
