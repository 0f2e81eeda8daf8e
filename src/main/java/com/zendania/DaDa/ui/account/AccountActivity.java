/*
 * Shows the user's balance, earned income and withdrawn total, and links out to recharge,
 * withdrawal and history screens. Each onResume requests the balance through
 * VolleyUtils.getBalanceTotal, and the reply reaches onEventMainThread as an EventGetBalanceTotal,
 * which closes loading dialog 1 and fills the three text views through invalidateMoney. The
 * withdraw button opens a DialogSetChargeOutWay whose two callbacks start the Baidu or Alipay
 * withdrawal screen. The recharge button starts ChargeAccountActivity, and the title-bar confirm
 * button opens AccountDetailActivity. Umeng page start and end calls bracket each visible period
 * under the same page name.
 */
package com.zendania.DaDa.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.AccountMoney;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.events.http.EventGetBalanceTotal;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.dialog.DialogSetChargeOutWay;
import com.umeng.analytics.MobclickAgent;

/**
 * 账户界面
 */
public class AccountActivity extends BaseActivity{
    /**
     * These three views are bound in initView and written only by invalidateMoney.
     */
    private TextView tv_account_money = null; //余额
    private TextView tv_user_income = null; //赚取的钱
    private TextView tv_transfer_total = null; //提现的钱
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_account;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initView() {
        tv_account_money = (TextView) findViewById(R.id.tv_account_money);
        tv_user_income = (TextView) findViewById(R.id.tv_user_income);
        tv_transfer_total = (TextView) findViewById(R.id.tv_transfer_total);
    }
    @Override
    protected void onPause() {
        // Pairs with onPageStart in onResume, and both use the same page name so Umeng can match
        // the start and end of the page.
        MobclickAgent.onPageEnd("账户信息");
        super.onPause();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the recharge branch uses this intent; the dialog callbacks build their own.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_charge_out: //提现
                MobclickAgent.onEvent(this, "balance_apply");
                // Any exception while building or showing the dialog is caught and ignored, so the
                // tap then has no visible effect.
                try{
                    // The anonymous subclass supplies the dialog's two choices, and each one opens
                    // the matching withdrawal screen through the same animated start used
                    // elsewhere.
                    DialogSetChargeOutWay dialog = new DialogSetChargeOutWay(this){
                        @Override
                        protected void onBaidupayClick() {
                            Intent intent = new Intent(AccountActivity.this,ChargeOutBaidupayActivity.class);
                            UIUtils.startActivityWithAnimation(AccountActivity.this, intent, false);
                        }

                        @Override
                        protected void onAlipayClick() {
                            Intent intent = new Intent(AccountActivity.this,ChargeOutAlipayActivity.class);
                            UIUtils.startActivityWithAnimation(AccountActivity.this, intent, false);
                        }
                    };
                    dialog.show();
                }catch (Exception e){
                }
                break;
            case R.id.tv_charge: //充值
                MobclickAgent.onEvent(this, "balance_charge");
                intent = new Intent(this,ChargeAccountActivity.class);
                // The launch carries an extra under the key Config.action_from with the value 1.
                intent.putExtra(Config.action_from,1);
                UIUtils.startActivityWithAnimation(this, intent, false);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("账户信息");
        super.onResume();
        // Requesting on every resume means the figures refresh when the user comes back from the
        // recharge or withdrawal screens.
        VolleyUtils.getBalanceTotal();
    }
    /**
     * Balance and income are read from their CNY entry, and transfer_total is read directly; each
     * is formatted to two decimals.
     */
    private void invalidateMoney(final AccountMoney money){
        //RMB=CNY
        tv_account_money.setText(UIUtils.showMoney(money.getAmount().getTYPE_CNY(),2));
        tv_transfer_total.setText(UIUtils.showMoney(money.getTransfer_total(),2));
        tv_user_income.setText(UIUtils.showMoney(money.getUser_income().getTYPE_CNY(),2));
    }
    @Override
    protected void destory() {
        tv_account_money = null;
    }
    public void onEventMainThread(EventGetBalanceTotal event){
        // The dialog is closed even when the event has no data, and a null account leaves the
        // previous figures on screen.
        DialogLoadingUtil.dismissDialog(1);
        AccountMoney am = event.getAccountMoney();
        if(am != null)this.invalidateMoney(am);
    }
    @Override
    public String getTitleText() {
        return "我的账户";
    }
    @Override
    public void doClickConfirmButton() {
        // This button is labelled in initConfirmButton.
        Intent intent = new Intent(this,AccountDetailActivity.class);
        UIUtils.startActivityWithAnimation(this, intent, false);
    }
    @Override
    public void initConfirmButton() {
        this.getConfirmButtonTextView().setText("账户明细");
    }
}
