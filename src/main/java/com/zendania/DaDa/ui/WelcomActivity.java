/*
 * Startup screen that either shows a splash image and then routes the user onward, or shows a
 * five-page swipe guide. The stored install state picks the branch: exactly "1" gives the splash
 * path, where a delayed message to mHandler later opens the main board or the phone confirmation
 * screen depending on the stored login state. Both paths call VolleyUtils.splash(), and the
 * EventSplash handler then reloads the splash image from the stored URL. An EventGotoLogin at any
 * time jumps to phone confirmation and closes this screen.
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

public class WelcomActivity extends BaseActivity {

    private ImageView iv_splash;
    private ImageView iv_page_indicator;
    private ViewPager mViewPager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.getScreenWidthAndHeight(this);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed message so the routing in mHandler cannot run after this
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_welcome;
    }

    /**
     * Opens phone confirmation; finish() keeps this screen out of the back stack.
     */
    public void onEventMainThread(EventGotoLogin event) {
        Intent intent = new Intent(WelcomActivity.this, RegisterPhoneConfirmActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void init() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Only the exact string "1" counts; null or any other value shows the guide pages.
        String installState = SharedPreferenceUtil.read(SharedPreferenceUtil.KEY_INSTALL_STATE);

        // Turns off Umeng's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);

        MyReceiver.register_index = 5;
        if ("1".equals(installState)) {
            String image_url = SharedPreferenceUtil.read("KEY_SPLASH");
            // The bundled image shows first; a stored URL, when present, loads over it.
            iv_splash.setImageResource(R.drawable.welcome_five);
            if (!StringUtils.isNull(image_url)) {
                ImageLoaderFullScreen.getInstance().loadImage(image_url, iv_splash, true, this);
            }
            VolleyUtils.splash();
            // mHandler ignores the message code, so any message after 2000 ms triggers routing.
            mHandler.sendEmptyMessageDelayed(100, 2000);
        } else {
            this.iv_splash.setVisibility(View.GONE);
            iv_page_indicator.setVisibility(View.VISIBLE);

            VolleyUtils.splash();

            final List<View> views = new ArrayList<>();
            LayoutInflater layoutInflater = DaDaApplication.getInstance().getLayoutInflater();
            views.add(layoutInflater.inflate(R.layout.welcom_image_1, null));
            views.add(layoutInflater.inflate(R.layout.welcom_image_2, null));
            views.add(layoutInflater.inflate(R.layout.welcom_image_3, null));
            views.add(layoutInflater.inflate(R.layout.welcom_image_4, null));
            views.add(layoutInflater.inflate(R.layout.welcom_image_5, null));
            ViewPagerAdapter mAdapter = new ViewPagerAdapter(views, this);
            mViewPager.setAdapter(mAdapter);

            // Four indicator images serve five pages: pages 0 to 3 use doteResources[position],
            // and page 4, the last, hides the indicator instead, so the array is never indexed
            // past 3.
            final int[] doteResources = new int[]{R.drawable.load_one_point, R.drawable.load_two_point, R.drawable.load_threr_point, R.drawable.load_four_point};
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
            // Login state "1" signs in to Huanxin with the current user and opens
            // MainBoardActivity; any other value clears the current user and opens phone
            // confirmation.
            String loginState = SharedPreferenceUtil.read(SharedPreferenceUtil.KEY_LOGIN_STATE);
            Intent intent = null;
            if ("1".equals(loginState)) {
                LoginUtils.loginHuanxin(DaDaApplication.getInstance().getCurrentUser(), true);
                intent = new Intent(WelcomActivity.this, MainBoardActivity.class);//已经登陆
            } else {
                DaDaApplication.getInstance().setCurrentUser(null);
                intent = new Intent(WelcomActivity.this, RegisterPhoneConfirmActivity.class);
            }
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void initView() {
        // Both views must be set before init runs, since init uses them.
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
        // With no stored URL it falls back to the bundled splash image.
        String image_url = SharedPreferenceUtil.read("KEY_SPLASH");
        if (!StringUtils.isNull(image_url)) {
            ImageLoaderFullScreen.getInstance().loadImage(image_url, iv_splash, true, this);
        } else {
            iv_splash.setImageResource(R.drawable.welcome_five);
        }
    }
}
