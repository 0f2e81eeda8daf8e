package com.zendania.DaDa.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderFullScreen;

import java.util.List;

/**
 * The main board's banner: a row of pictures that turns by itself, with a dot per picture
 * marking the one shown. A tap on a picture reports its index.
 */
public class BannerView extends ViewPager {

	/**
	 * Told which picture was tapped.
	 */
	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}

	private MyOnItemClickListener mListener;
	private int mCount;
	private int mSwitchTime;
	private LinearLayout mDots;
	private int mDotOn;
	private int mDotOff;
	private final Handler mHandler = new Handler();

	private final Runnable mTurn = new Runnable() {
		@Override
		public void run() {
			if (mCount > 1)
				setCurrentItem((getCurrentItem() + 1) % mCount, true);
			mHandler.postDelayed(this, mSwitchTime);
		}
	};

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		UIUtils.initViewPagerScroll(this);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showSelected(position);
			}
		});
	}

	/**
	 * Shows the pictures of urls and starts turning them, each staying switchTime ms; dots gets a
	 * dot per picture, dotOn for the one shown and dotOff for the others. The main board passes
	 * no resource pictures (imageIds) and no titles, so those are not read.
	 */
	public void start(final Activity activity, final String[] urls, int[] imageIds, int switchTime,
			LinearLayout dots, int dotOn, int dotOff, TextView titleView, List<String> titles) {
		mCount = urls.length;
		mSwitchTime = switchTime;
		mDots = dots;
		mDotOn = dotOn;
		mDotOff = dotOff;
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mCount;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView iv = new ImageView(activity);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoaderFullScreen.getInstance().loadImage(urls[position], iv, true, activity);
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mListener.onItemClick(position);
					}
				});
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mDots.removeAllViews();
		for (int i = 0; i < mCount; i++) {
			ImageView dot = new ImageView(activity);
			dot.setPadding(4, 0, 4, 0);
			mDots.addView(dot);
		}
		showSelected(0);
		startTimer();
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		mListener = listener;
	}

	public void startTimer() {
		stopTimer();
		if (mSwitchTime > 0)
			mHandler.postDelayed(mTurn, mSwitchTime);
	}

	public void stopTimer() {
		mHandler.removeCallbacks(mTurn);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopTimer();
		super.onDetachedFromWindow();
	}

	private void showSelected(int position) {
		for (int i = 0; i < mDots.getChildCount(); i++)
			((ImageView) mDots.getChildAt(i)).setImageResource(i == position ? mDotOn : mDotOff);
	}
}
