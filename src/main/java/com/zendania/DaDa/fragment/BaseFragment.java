/*
 * Base class for the app's fragments. Subclasses supply a layout id and a title. This class
 * inflates the layout once and reuses it when the view is recreated, and fills the top title bar.
 * It reports page start and end to MobclickAgent on resume and pause. It registers with the
 * default EventBus between onCreate and onDestroy when registerEventBus returns true. Subclasses
 * override the empty hooks such as onClick, initConfirmButton and destory.
 */
package com.zendania.DaDa.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * get method:getTitle(),getContentView();
 * 
 */
@SuppressLint("ValidFragment")
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Holds the inflated layout across view recreations until onDestroy sets it to null.
	 */
	protected View mContentView;
	private boolean mIsNetWorkType = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// On a later call the kept view may still sit in its old parent, and adding a view that
		// already has a parent throws IllegalStateException.
		if (mContentView != null) {
			removeSelfFromParent(mContentView);
		} else {
			// Inflated with a null root, so the container is not used to resolve the root's layout
			// params.
			mContentView = inflater.inflate(getContentView(), null);
		}
		TextView tv = (TextView) mContentView
				.findViewById(R.id.tv_top_confirm_fragment);
		// initConfirmButton runs only when the layout contains tv_top_confirm_fragment.
		if (tv != null) {
			initConfirmButton(tv);
		}

		return mContentView;
	}

	/**
	 * 从父容器中移除自己
	 * 
	 * @param view
	 */
	public void removeSelfFromParent(View view) {
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent != null) {
				if (parent instanceof ViewGroup) {
					ViewGroup group = (ViewGroup) parent;
					group.removeView(view);
				}
			}
		}
	}

	/**
	 * Both page names are getTitle(), so the onPageStart and onPageEnd reports use the same name.
	 */
	public String setPageStart() {
		return getTitle();
	}

	public String setPageEnd() {
		return getTitle();
	}

	public void hideConfirmButton() {

		if (mContentView != null) {
			View view = mContentView.findViewById(R.id.tv_top_confirm_tv);
			// tv_top_confirm_fragment is hidden only when tv_top_confirm_tv is found as well;
			// INVISIBLE keeps the space the views take up.
			if (view != null) {
				view.setVisibility(View.INVISIBLE);
				view = mContentView.findViewById(R.id.tv_top_confirm_fragment);
				if (view != null) {
					view.setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	public void hideBackButton() {
		View iv_back = mContentView.findViewById(R.id.iv_back);
		if (iv_back != null) {
			iv_back.setVisibility(View.INVISIBLE);
		}
	}

	public void setConfirmButtonText(String title) {
		if (mContentView != null) {
			TextView tv = (TextView) mContentView
					.findViewById(R.id.tv_top_confirm_tv);
			if (tv != null) {
				tv.setText(title);
			}
		}

	}

	/**
	 * 设置Title
	 */
	protected void setTitle() {
		String title = getTitle();
		// Skipped when StringUtils.isNull(title) is true or the view has not been created yet.
		if (!StringUtils.isNull(title) && mContentView != null) {
			TextView tv_title = (TextView) mContentView
					.findViewById(R.id.tv_top_title);
			if (tv_title != null) {
				tv_title.setText(title);
			}
		}

	}

	public abstract String getTitle();

	public abstract int getContentView();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so mContentView is already set when the title is applied.
		setTitle();

	}

	public void initConfirmButton(TextView tv) {

	}

	public void doafterComfirmClick() {

	}

	@Override
	public void onClick(View v) {

	}

	public boolean isNetWorkType() {
		return mIsNetWorkType;
	}

	public void setIsNetWorkType(boolean mIsNetWorkType) {
		this.mIsNetWorkType = mIsNetWorkType;
	}

	public void onBackPressed() {

	}

	@Override
	public void onPause() {
		super.onPause();
		// The view is hidden on pause and made visible again in onResume.
		if (mContentView != null && mContentView.getVisibility() != View.INVISIBLE) {
			mContentView.setVisibility(View.INVISIBLE);
		}
		MobclickAgent.onPageEnd(setPageEnd());

	}

	@Override
	public void onResume() {
		super.onResume();
		if (mContentView != null && mContentView.getVisibility() != View.VISIBLE) {
			mContentView.setVisibility(View.VISIBLE);
		}
		MobclickAgent.onPageStart(setPageStart());

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// registerEventBus must return the same value here and in onDestroy, so that each register
		// has a matching unregister.
		if (registerEventBus()) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (registerEventBus()) {
			EventBus.getDefault().unregister(this);
		}

		// destory runs after unregistering and before mContentView is cleared, so subclasses can
		// still reach the view there.
		destory();
		mContentView = null;
	}

	public View getCurrentCotentView() {
		return mContentView;
	}

	public abstract void destory();

	public void doFresh(boolean isForce) {

	}

	/**
	 * Default false; subclasses return true to receive events.
	 */
	public boolean registerEventBus() {
		return false;
	}

}
