/*
 * Withdraws balance to an Alipay account by filling in the hooks of ChargeOutBaseActivity: input
 * hint, prompt text, account label and the stored default account. onClickTixian sends applyTixian
 * with the inherited amount and account fields and the Alipay pay type, and the reply goes to the
 * inherited handler.
 */
package com.zendania.DaDa.ui.account;

import com.zendania.DaDa.enums.Enum_pay_type;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;

/**
 * 提现到支付宝界面
 */
public class ChargeOutAlipayActivity extends ChargeOutBaseActivity  {
    @Override
    public String getTitleText() {
        return "提现到支付宝钱包";
    }

    @Override
    protected void initView() {
        super.initView();
        tv_aliaccount.setHint("请输入您的支付宝账户");
    }
    @Override
    protected void saveAccountInfo(String chargeoutAccount,String name) {
        // Saves the inherited aliaccount under an Alipay-only key, and saves the name under a key
        // shared with the Baidu withdrawal screen.
        SharedPreferenceUtil.save("KEY_CHARGE_OUT_ALIPY_NAME", this.aliaccount);
        SharedPreferenceUtil.save("KEY_CHARGE_OUT_USER_NAME", name);
    }

    @Override
    protected void onClickTixian() {
        // The inherited amount text is parsed as a float, so "10.5" is sent as 10.5f, and the last
        // argument is an empty string.
        VolleyUtils.applyTixian(handler, Float.valueOf(money), Enum_pay_type.ALIPAY.getValue(), this.aliaccount,name,"");
    }

    @Override
    protected String getCheckAccountInfo() {
        return "请输入您的支付宝账号";
    }

    @Override
    protected String getDefaultAccount() {
        // Reads the key that saveAccountInfo writes.
        return SharedPreferenceUtil.read("KEY_CHARGE_OUT_ALIPY_NAME");
    }

    @Override
    protected String getAccountName() {
        return "支付宝钱包";
    }
}
