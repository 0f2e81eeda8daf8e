package com.zendania.DaDa.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.events.EventGotoLogin;
import com.zendania.DaDa.utils.SharedPreferenceUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The guide pages. A tap on the last page ends the guide: the install state is saved, so the next
 * start shows the splash, and EventGotoLogin goes out.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private final List<View> mViews;

	/** The pages of the guide shown by activity. */
	public ViewPagerAdapter(List<View> views, Activity activity) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		if (position == mViews.size() - 1) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferenceUtil.save(SharedPreferenceUtil.KEY_INSTALL_STATE, Config.STATE_INSTALL_STATE);
					EventBus.getDefault().post(new EventGotoLogin());
				}
			});
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
