/*
 * Hosts a single fragment chosen by the integer extra "fragmenttype". FragmentFactory builds it
 * and it is placed in fragment_container. Clicks on the listed view ids, the back arrow and the
 * title's right button are forwarded to that fragment. A system back press runs the default
 * handling and also notifies the fragment. Page start and end, plus resume and pause, are reported
 * to MobclickAgent.
 */
package com.zendania.DaDa.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.fragment.BaseFragment;
import com.zendania.DaDa.fragment.FragmentFactory;
import com.umeng.analytics.MobclickAgent;

public class DetailActivity extends BaseActivity implements View.OnClickListener
{
	private int			mCurrentTpyp	= -1;
	private BaseFragment	mFragment		= null;

	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		mCurrentTpyp = getIntent().getIntExtra("fragmenttype", -1);
		// Without the extra the value is -1, so no fragment is created and mFragment stays null.
		if (mCurrentTpyp != -1)
		{
			initFragment(mCurrentTpyp);
		}
	}

	private void initFragment(int type)
	{
		mFragment = FragmentFactory.createFragment(type);
		if (mFragment != null)
		{
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// commit schedules the replacement rather than running it at once.
			fragmentTransaction.replace(R.id.fragment_container, mFragment);
			fragmentTransaction.commit();
			// The flag comes from the extra "Fragment_IsNetWorkType" and defaults to false.
			mFragment.setIsNetWorkType(getIntent().getBooleanExtra(
					"Fragment_IsNetWorkType", false));
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.ll_give_us_suggestion:
			case R.id.ll_about_us:
			case R.id.ll_check_version:
			case R.id.ll_car_number:
			case R.id.ll_car_brand:
			case R.id.ll_car_color:

			case R.id.route_ll_host_location:
			case R.id.route_ll_city_choose:
			case R.id.route_ll_company_location:
			case R.id.route_ll_shangbanshijian:
			case R.id.route_ll_xiabanshijian:
			case R.id.route_ll_timecycle:

			case R.id.btn_cancel:
			case R.id.btn_take_photo:
			case R.id.btn_pick_photo:
			case R.id.chat_default_1:
			case R.id.chat_default_2:
			case R.id.chat_default_3:
			case R.id.chat_default_4:
			case R.id.chat_default_5:
				// Every id in this group, from settings rows to photo buttons and chat presets, is
				// handled by the fragment's onClick.
				mFragment.onClick(v);
				break;

			case R.id.iv_back:
				mFragment.onBackPressed();
				break;

			// 标题栏右侧按钮
			case R.id.tv_top_confirm_fragment:
				// The title bar's right button is routed to the fragment's confirm handler.
				mFragment.doafterComfirmClick();
				break;


			default:
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// The default back handling runs first, then the fragment is told about the back press.
		super.onBackPressed();
		mFragment.onBackPressed();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("fragment 框架activity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("fragment 框架activity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected int getContentView()
	{
		return R.layout.activity_detail;
	}

	@Override
	protected void initView()
	{
	}

	@Override
	protected void init()
	{
	}

	@Override
	protected void destory()
	{
		mFragment.destory();
	}

	@Override
	protected String getYoumengText()
	{
		return getTitleText();
	}

}
