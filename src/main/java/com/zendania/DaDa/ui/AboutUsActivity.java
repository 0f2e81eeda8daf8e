/*
 * Static screen that only supplies its layout and title. Its lifecycle hooks are empty, and the
 * Youmeng text reuses the title.
 */
package com.zendania.DaDa.ui;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;

/**
 * 关于我们Activity
 * 
 */
public class AboutUsActivity extends BaseActivity
{

	@Override
	protected int getContentView()
	{
		return R.layout.activity_about_us;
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

	}

	@Override
	public String getTitleText()
	{
		return "关于我们";
	}

	@Override
	protected String getYoumengText()
	{
		return getTitleText();
	}

}
