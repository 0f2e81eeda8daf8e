package com.zendania.DaDa.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling view with a pull at either end: pulled down at its top and let go far enough, it
 * asks its listener to refresh; pulled up at its bottom, to load more. It may also load more by
 * itself when scrolled to the end. A line above or below tells what a pull does; it stays while
 * the work runs, until the caller reports it complete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Told when the user asks for a refresh or for more.
	 */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int NONE = 0;
	private static final int DOWN = 1;
	private static final int UP = 2;

	private final T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	private final int mTouchSlop;
	/** How far a pull must go before letting go starts the work. */
	private final int mTrigger;
	private OnRefreshListener<T> mListener;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled;
	private boolean mScrollLoadEnabled;
	private boolean mRefreshing;
	private boolean mLoading;
	private CharSequence mLastUpdated;
	private int mPull = NONE;
	private float mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = createLabel(context);
		mFooter = createLabel(context);
		mRefreshableView = createRefreshableView(context);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/** Makes the view that scrolls. */
	protected abstract T createRefreshableView(Context context);

	/** True when the view shows its top, so a pull down may start. */
	protected abstract boolean isReadyForPullDown();

	/** True when the view shows its end, so a pull up may start. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
	}

	protected boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	/** The time of the last refresh, shown under the pull-down line. */
	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdated = label;
	}

	public void onPullDownRefreshComplete() {
		mRefreshing = false;
		setHeight(mHeader, 0);
	}

	public void onPullUpRefreshComplete() {
		mLoading = false;
		setHeight(mFooter, 0);
	}

	/** Shows the loading line and asks the listener for more, unless work is running. */
	protected void startLoading() {
		if (mRefreshing || mLoading)
			return;
		mLoading = true;
		show(mFooter, mTrigger, "正在加载...");
		if (mListener != null)
			mListener.onPullUpToRefresh(this);
	}

	private void startRefreshing() {
		mRefreshing = true;
		show(mHeader, mTrigger, "正在刷新...");
		if (mListener != null)
			mListener.onPullDownToRefresh(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPull = NONE;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && !mLoading) {
			float dy = ev.getY() - mDownY;
			if (dy > mTouchSlop && mPullRefreshEnabled && isReadyForPullDown())
				mPull = DOWN;
			else if (dy < -mTouchSlop && mPullLoadEnabled && isReadyForPullUp())
				mPull = UP;
		}
		return mPull != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPull == NONE)
			return false;
		int pulled = (int) Math.abs(ev.getY() - mDownY) / 2;
		boolean down = mPull == DOWN;
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			show(down ? mHeader : mFooter, pulled, pulled >= mTrigger ? "松开后" + (down ? "刷新" : "加载")
					: down ? "下拉可以刷新" : "上拉加载更多");
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			mPull = NONE;
			if (pulled < mTrigger)
				setHeight(down ? mHeader : mFooter, 0);
			else if (down)
				startRefreshing();
			else
				startLoading();
		}
		return true;
	}

	private void show(TextView label, int height, String text) {
		label.setText(label == mHeader && mLastUpdated != null ? text + "\n最后更新: " + mLastUpdated : text);
		setHeight(label, height);
	}

	private static void setHeight(View v, int height) {
		v.getLayoutParams().height = height;
		v.requestLayout();
	}

	private static TextView createLabel(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(13);
		return tv;
	}
}
