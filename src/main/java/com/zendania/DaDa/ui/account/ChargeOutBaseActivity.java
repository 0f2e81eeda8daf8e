/*
 * Collects a withdrawal request: on the confirm button the three fields are read and checked in
 * order, and only when all pass are the account details handed to the subclass, loading dialog 1
 * shown and the subclass's onClickTixian called to submit. The outcome arrives as a Message on
 * handler, which closes dialog 1 and then either shows the error or stores the returned balance in
 * the application and opens ChargeOutSuccessActivity with the subclass's account name. Subclasses
 * supply the default account, the account-field error text and the submission itself.
 */
package com.zendania.DaDa.ui.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.ErrorUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

/**
 * 用户提现
 */
public abstract class ChargeOutBaseActivity extends BaseActivity {

    private static final String TAG = "ChargeOutFragment";
    protected EditText tv_aliaccount;
    protected EditText tv_name;
    protected EditText tv_money;
    /**
     * Snapshots of the three fields, retaken on each confirm click; the check methods read these
     * strings, not the views.
     */
    String aliaccount = null;
    String name = null;
    String money = null;

    public ChargeOutBaseActivity() {
    }

    /**
     * Called only after all three checks pass, and before the loading dialog opens.
     */
    protected abstract void saveAccountInfo(String aliaccount, String name);

    protected abstract String getDefaultAccount();

    protected abstract String getAccountName();

    protected abstract void onClickTixian();

    protected abstract String getCheckAccountInfo();

    @Override
    protected int getContentView() {
        return R.layout.activity_charge_out;
    }

    @Override
    protected void initView() {

        tv_aliaccount = (EditText) findViewById(R.id.tv_aliaccount);
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_money = (EditText) findViewById(R.id.tv_money);

    }


    @Override
    protected void init() {

        // 获取上次使用信息，尝试显示
        String defaultAlipayName = getDefaultAccount();
        // The account default comes from the subclass and the name from this preference key; a
        // value that StringUtils.isNull rejects leaves that field as the layout has it.
        String defaultUserName = SharedPreferenceUtil.read("KEY_CHARGE_OUT_USER_NAME");

        if (!StringUtils.isNull(defaultAlipayName)) {
            tv_aliaccount.setText(defaultAlipayName);
        }
        if (!StringUtils.isNull(defaultUserName)) {
            tv_name.setText(defaultUserName);
        }
    }

    @Override
    protected void destory() {
        tv_aliaccount = null;
        tv_name = null;
        tv_money = null;
        aliaccount = null;
        name = null;
        money = null;
    }


    @Override
    public void doClickConfirmButton() {
        super.doClickConfirmButton();

        aliaccount = tv_aliaccount.getText().toString();
        name = tv_name.getText().toString();
        money = tv_money.getText().toString();

        // The && stops at the first failed check, so at most one field gets an error per click:
        // account first, then name, then amount.
        if (checkAliaccount() && checkName() && checkMoney()) {
            /***
             * 提交到后台 ， 成功后 ， 跳转到成功的页面
             */

            saveAccountInfo(aliaccount, name);

            // Dialog id 1 must match the dismissDialog(1) in handler, which closes it for both the
            // failure and the success message.
            DialogLoadingUtil.showDialog(1, this);
            onClickTixian();
        }

    }

    private boolean checkAliaccount() {
        boolean flag = true;
        if (StringUtils.isNull(aliaccount)) {
            flag = false;
            tv_aliaccount.setError(getCheckAccountInfo());
        }
        return flag;
    }

    private boolean checkName() {
        boolean flag = true;
        if (StringUtils.isNull(name)) {
            flag = false;
            tv_name.setError("请填写您的姓名");
        }
        return flag;
    }

    /**
     * Example traces: "12.5" parses and passes, "0" or "-3" gets the above-zero error, and "abc"
     * makes Float.valueOf throw, reported as an invalid amount.
     */
    private boolean checkMoney() {
        boolean flag = false;
        if (StringUtils.isNull(money)) {
            tv_money.setError("请填写提现金额");
        } else {
            try {
                float moneySumD = Float.valueOf(money);
                if (moneySumD <= 0) {
                    tv_money.setError("请填写大于0的金额");
                } else {
                    flag = true;
                }
            } catch (Exception e) {
                tv_money.setError("请填写正确金额");
            }
        }

        return flag;
    }


    @Override
    public void initConfirmButton() {
        super.initConfirmButton();
        getConfirmButtonTextView().setText("提现");
    }

    /**
     * Receives the submission outcome by msg.what; the loading dialog is closed before either
     * branch runs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogLoadingUtil.dismissDialog(1);
            switch (msg.what) {
                // 失败
                case R.id.handler_volley_get_data_1_failed:
                    ErrorUtils.showErrorMessage(msg);
                    break;
                // 成功
                case R.id.handler_volley_get_data_1_success:

                    // A success message carries the new balance as a Float; null is reported as a
                    // failed withdrawal and returns before the balance or screen changes.
                    Float result = (Float) msg.obj;

                    if (result == null) {
                        UIUtils.showToast("提现失败，请重试");
                        return;
                    }

                    DaDaApplication.getInstance().setAccount_money(result);

                    Intent intent = new Intent(ChargeOutBaseActivity.this, ChargeOutSuccessActivity.class);
                    // The success screen shows whatever account name the subclass returns here.
                    intent.putExtra(ChargeOutSuccessActivity.ACCOUNT_NAME, getAccountName());
                    UIUtils.startActivityWithAnimation(ChargeOutBaseActivity.this, intent, true);

                    break;
            }
        }
    };


}
