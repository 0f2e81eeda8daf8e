/*
 * Shows the confirmation after a withdrawal, naming in its message the account passed in the
 * ACCOUNT_NAME extra.
 */
package com.zendania.DaDa.ui.account;

import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;

public class ChargeOutSuccessActivity extends BaseActivity {
	private TextView tv_s_1; 
	public static final String ACCOUNT_NAME = "account_name";
	
	@Override
	protected int getContentView() {
		return R.layout.fragment_charge_out_success;
	}
	
	@Override
	protected void initView() {
		tv_s_1 = (TextView) findViewById(R.id.tv_s_1);
		 
	}
	
	@Override
	protected void init() {
		// If the extra is absent, getStringExtra returns null and the concatenated text shows the
		// word null.
		tv_s_1.setText("您提现的金额将在 5 个工作日内\n汇至您的 " + getIntent().getStringExtra(ACCOUNT_NAME) +" 账户");
	}
	
	@Override
	protected void destory() {
		
	
	}
	
	@Override
	public String getTitleText() {
		return "提现提示";
	}
 
}
