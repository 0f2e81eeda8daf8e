/*
 * Collects an Alipay account, a name and an amount for a withdrawal request, prefilling the first
 * two from what the last valid submission saved in SharedPreferences. The confirm button validates
 * all three fields, shows loading dialog 1 and passes resultHandler to VolleyUtils.applyTixian.
 * The handler closes that dialog, and on a non-null remaining balance it stores that balance in
 * the application and opens the success page.
 */
package com.zendania.DaDa.ui.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.enums.Enum_pay_type;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.ErrorUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

/**
 * @Description  提现申请上传信息的页面
 **/

public class ChargeOutActivity extends BaseActivity {

	@Override
	protected int getContentView() {
		return R.layout.activity_charge_out;
	}

	@Override
	protected void initView() {
		aliAccountInput = (EditText) findViewById(R.id.tv_aliaccount);
		userNameInput = (EditText) findViewById(R.id.tv_name);
		moneyInput = (EditText) findViewById(R.id.tv_money);
	}

	@Override
	protected void init() {
		// These keys must match the ones written in doClickConfirmButton; an empty or missing
		// value leaves the field as laid out.
		String defaultAlipayName = SharedPreferenceUtil.read("KEY_CHARGE_OUT_ALIPY_NAME");
		String defaultUserName = SharedPreferenceUtil.read("KEY_CHARGE_OUT_USER_NAME");
		if (!StringUtils.isNull(defaultAlipayName)) {
			aliAccountInput.setText(defaultAlipayName);
		}
		if (!StringUtils.isNull(defaultUserName)) {
			userNameInput.setText(defaultUserName);
		}
	}

	@Override
	protected void destory() {
		aliAccountInput = null;
		userNameInput = null;
		moneyInput = null;
		aliAccount = null;
		userName = null;
		money = null;
		titleText = null;
	}
	
	private EditText aliAccountInput = null, userNameInput = null, moneyInput = null;
	/**
	 * Each confirm click copies the field text into these, and the check methods read them.
	 */
	String aliAccount = null, userName = null, money = null;
	private String titleText = "提现";
	
	@Override
	public String getTitleText() {
		return titleText;
	}

	@Override
	public void doClickConfirmButton() {
		super.doClickConfirmButton();
		
		aliAccount = aliAccountInput.getText().toString();
		userName = userNameInput.getText().toString();
		money = moneyInput.getText().toString();

		// The checks short-circuit, so only the first invalid field gets an error mark, and
		// nothing is saved or sent until all three pass.
		if (checkAliAccount() && checkUserName() && checkMoney()) {
			SharedPreferenceUtil.save("KEY_CHARGE_OUT_ALIPY_NAME", aliAccount);
			SharedPreferenceUtil.save("KEY_CHARGE_OUT_USER_NAME", userName);
			DialogLoadingUtil.showDialog(1, this);
			// 发送网络请求
			VolleyUtils.applyTixian(resultHandler, Float.valueOf(money), Enum_pay_type.ALIPAY.getValue(), aliAccount, userName, "");
		}
	}

	private boolean checkAliAccount() {
		if (StringUtils.isNull(aliAccount)) {
			aliAccountInput.setError("请填写支付宝账户");
			return false;
		}
		return true;
	}

	private boolean checkUserName() {
		if (StringUtils.isNull(userName)) {
			userNameInput.setError("请填写姓名");
			return false;
		}
		return true;
	}

	private boolean checkMoney() {
		if (StringUtils.isNull(money)) {
			moneyInput.setError("请填写金额");
			return false;
		}
		
		// For example, "abc" makes Float.valueOf throw and lands in the catch, "0" or "-3" fail
		// the comparison, and "12.5" passes.
		try {
			float moneyFloat = Float.valueOf(money);
			if (moneyFloat <= 0) {
				moneyInput.setError("请填写大于0的金额");
				return false;
			}
		} catch (Exception e) {
			moneyInput.setError("请填写正确金额");
			return false;
		}
		
		return true;
	}
	
	@Override
	public void initConfirmButton() {
		super.initConfirmButton();
		getConfirmButtonTextView().setText("提现");
	}
	
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every result message closes the dialog opened before the request, whether the
			// request succeeded or failed.
			DialogLoadingUtil.dismissDialog(1);
			switch (msg.what) {
			case R.id.handler_volley_get_data_1_success: {
				// A success message carries the remaining balance as a Float, and a null value is
				// treated as a failed withdrawal.
				Float remain = (Float) msg.obj;
				if (remain == null) {
					UIUtils.showToast("提现失败，请重试");
				} else {
					DaDaApplication.getInstance().setAccount_money(remain.floatValue());
					titleText = "提现完成";
					Intent intent = new Intent(ChargeOutActivity.this,ChargeOutSuccessActivity.class);
                    UIUtils.startActivityWithAnimation(ChargeOutActivity.this, intent, true);
				}
				break;
			}
			case R.id.handler_volley_get_data_1_failed: {
				ErrorUtils.showErrorMessage(msg);
				break;
			}
			}
		}
	};
}
