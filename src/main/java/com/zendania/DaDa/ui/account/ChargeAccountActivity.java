/*
 * Recharge screen. As the user types, the amount is parsed into the inherited moneyCharge and
 * shown in mTvChargeMessage. The confirm button checks that the amount is positive and that a
 * payment option is selected, then hands off to the base class's Baidu or Alipay flow. The base
 * class calls onPayOk after a successful payment, and this screen then returns result 111 and
 * finishes.
 */
package com.zendania.DaDa.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

/****
 *
 * 充值
 *
 **/
public class ChargeAccountActivity extends ChargeBaseActivity {
    private static final String TAG = "ChargeFragment";
    private TextView mTvChargeMessage = null;
    private View mBtCharge = null;
    private EditText tv_money = null; //输入的钱
    @Override
    protected int getContentView() {
        return R.layout.activity_charge_account;
    }
    @Override
    protected void initView() {
        // The base initView binds the payment toggles, and the base init at 238 attaches their
        // listeners; both must run before onClick reads the toggles.
        super.initView();
        mTvChargeMessage = (TextView) findViewById(R.id.tv_charge_info);
        mBtCharge = findViewById(R.id.tv_charge_comfirm);
        tv_money = (EditText) findViewById(R.id.tv_money);
        tv_money.addTextChangedListener(phoneTextWatcher);
        mBtCharge.setOnClickListener(this);
    }
    @Override
    protected void init() {
        super.init();
    }
    private void invalidateMoney(){
        // Shows the current amount with two decimals.
        this.mTvChargeMessage.setText(UIUtils.showMoney(moneyCharge, 2));
    }
    @Override
    protected void destory() {
        // Besides the views, this clears the merchant credentials and order numbers that the base
        // handler stored during payment.
        mTvChargeMessage = null;
        mBtCharge = null;
        tv_money = null;
        partner = null;
        private_key = null;
        seller = null;
        orderId = null;
        tradeNo = null;
    }
    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text resets the amount to 0; otherwise the text is parsed as a long and stored
            // in the float field, so "25" becomes 25.0.
            if(StringUtils.isNull(s.toString()))moneyCharge = 0;
            else moneyCharge = Long.valueOf(s.toString());
            invalidateMoney();
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_charge_comfirm:
                // A zero amount, which is also the value for empty input, stops here with a
                // prompt.
                if(moneyCharge <= 0){
                    UIUtils.showToast("请输入金额");
                    return;
                }
                // The base toggle listeners deselect the other option whenever one is selected, so
                // at most one branch can match after user taps; with neither selected, the user is
                // prompted to choose.
                if(rb_baidupay.isSelected())this.onBaidupayyChoose();
                else if(rb_alipay.isSelected()){
                    this.onAlipayChoose();
                }else
                    UIUtils.showToast("请选择支付方式");
                break;
        }

    }
    @Override
    public String getTitleText() {
        return "充值";
    }
    @Override
    protected void onPayOk() {
        UIUtils.showToast("支付成功");
        // Result code 111 is what the launching screen receives on success.
        this.setResult(111);
        this.finish();
    }
}
