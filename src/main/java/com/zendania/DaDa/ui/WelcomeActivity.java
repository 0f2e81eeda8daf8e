/*
 * Welcome screen that, on a stored install state of exactly "1", shows a splash image and after a
 * delay routes the user, and otherwise shows a five-page guide pager. On the splash path mHandler
 * reads the stored login state to choose between the main board, after a Huanxin sign-in, and
 * phone confirmation with the current user cleared. Both paths request splash data, and the
 * EventSplash handler then refreshes the splash image from the stored URL. An EventGotoLogin sends
 * the user to phone confirmation and finishes this activity.
 */
package com.zendania.DaDa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.ViewPagerAdapter;
import com.zendania.DaDa.events.EventGotoLogin;
import com.zendania.DaDa.events.EventSplash;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.receiver.MyReceiver;
import com.zendania.DaDa.ui.register.RegisterPhoneConfirmActivity;
import com.zendania.DaDa.utils.LoginUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderFullScreen;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
	
	private ImageView iv_splash;
	private ImageView iv_page_indicator;
	private ViewPager mViewPager=null;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIUtils.getScreenWidthAndHeight(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the delayed routing message, so mHandler cannot start another screen once this
		// one is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_welcome;
	}

	/**
	 * Moves to phone confirmation; finish() removes this screen from the back stack.
	 */
	public void onEventMainThread(EventGotoLogin event) {
	    Intent intent = new Intent(WelcomeActivity.this, RegisterPhoneConfirmActivity.class);
	    startActivity(intent);
	    finish();
    }
	

	@Override
	protected void init() {
	    mViewPager=(ViewPager) findViewById(R.id.viewpager);
		// A null or non-"1" value takes the guide branch below.
		String installState = SharedPreferenceUtil.read(SharedPreferenceUtil.KEY_INSTALL_STATE);

		// Disables Umeng's automatic activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		
		MyReceiver.register_index=5;	
		if ("1".equals(installState)) {
			String image_url = SharedPreferenceUtil.read("KEY_SPLASH");
			// The drawable is shown at once and is replaced by the stored URL's image when one
			// exists.
			iv_splash.setImageResource(R.drawable.welcome_five);
			if (!StringUtils.isNull(image_url)) {
				ImageLoaderFullScreen.getInstance().loadImage(image_url,iv_splash,true,this);
			}
			VolleyUtils.splash();
			// The 2000 ms delay is how long the splash stays; mHandler does not look at code 100,
			// so any message would route.
			mHandler.sendEmptyMessageDelayed(100, 2000);
		} else {
            this.iv_splash.setVisibility(View.GONE);
            iv_page_indicator.setVisibility(View.VISIBLE);

		    VolleyUtils.splash();

            final List<View> views =  new ArrayList<View>();
            LayoutInflater layoutInflater = DaDaApplication.getInstance().getLayoutInflater();
            views.add(layoutInflater.inflate(R.layout.welcom_image_1, null));
            views.add(layoutInflater.inflate(R.layout.welcom_image_2, null));
            views.add(layoutInflater.inflate(R.layout.welcom_image_3, null));
            views.add(layoutInflater.inflate(R.layout.welcom_image_4, null));
            views.add(layoutInflater.inflate(R.layout.welcom_image_5, null));
            ViewPagerAdapter mAdapter = new ViewPagerAdapter(views,this);
            mViewPager.setAdapter(mAdapter);

            // The pager has five pages but only four dot images: positions 0 to 3 index the array,
            // and position 4, the last page, hides the indicator, so index 4 is never read.
            final int[] doteResources = new int[]{R.drawable.load_one_point,R.drawable.load_two_point,R.drawable.load_threr_point,R.drawable.load_four_point};
            iv_page_indicator.setImageResource(doteResources[0]);


            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (position != views.size() - 1) {
                        iv_page_indicator.setVisibility(View.VISIBLE);
                        iv_page_indicator.setImageResource(doteResources[position]);
                    } else {
                        iv_page_indicator.setVisibility(View.GONE);
                    }


                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
		}
		setTitle("欢迎界面");
	}
	

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// "1" keeps the stored session and opens MainBoardActivity after a Huanxin sign-in;
			// any other value drops the current user and opens phone confirmation.
			String loginState = SharedPreferenceUtil.read(SharedPreferenceUtil.KEY_LOGIN_STATE);
			Intent intent = null;
			if ("1".equals(loginState)) {
				LoginUtils.loginHuanxin(DaDaApplication.getInstance().getCurrentUser(),true);
				intent = new Intent(WelcomeActivity.this, MainBoardActivity.class);//已经登陆
			} else {
			    DaDaApplication.getInstance().setCurrentUser(null);
                intent = new Intent(WelcomeActivity.this, RegisterPhoneConfirmActivity.class);
			}
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void initView() {
        // init reads both views, so they must be found before it runs.
        this.iv_splash = (ImageView) findViewById(R.id.iv_splash);//闪屏
        this.iv_page_indicator = (ImageView) findViewById(R.id.iv_page_indicator);//导航
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void destory() {
        mViewPager = null;
	}
	
	public void onEventMainThread(EventSplash event) {
		// Falls back to the bundled drawable when no splash URL is stored.
		String image_url = SharedPreferenceUtil.read("KEY_SPLASH");
		if (!StringUtils.isNull(image_url)) {
			 ImageLoaderFullScreen.getInstance().loadImage(image_url,iv_splash,true,this);
		} else {
			iv_splash.setImageResource(R.drawable.welcome_five);
		}
	}

}
