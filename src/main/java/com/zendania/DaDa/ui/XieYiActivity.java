/*
 * Shows only the static agreement layout under its title; the view, init and teardown hooks stay
 * empty because nothing is loaded or held.
 */
package com.zendania.DaDa.ui;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;

/**
 * The user agreement, opened from the sign-in screen.
 */
public class XieYiActivity extends BaseActivity {

	@Override
	protected int getContentView() {
		return R.layout.activity_xieyi;
	}

	@Override
	public String getTitleText() {
		return "用户协议";
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void init() {
	}

	@Override
	protected void destory() {
	}
}
