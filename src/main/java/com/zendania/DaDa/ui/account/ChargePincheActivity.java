/*
 * Works out how much still has to be paid for the amount passed in the moneyCharge extra,
 * subtracting a chosen coupon and the account balance when their views are selected, then either
 * returns at once or hands off to Alipay or Baidu payment in the base class. The selected state of
 * tv_coupon and tv_money_yue is the shared state: calculateCurrentMoney reads it to set
 * moneyCharge, and the invalidate methods redraw the labels from it. Both endings set result 111
 * with the chosen BenefitCode and INNER_BALCANCE, which is moneyWant less the coupon if one is
 * selected.
 */
package com.zendania.DaDa.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.BenefitCode;
import com.zendania.DaDa.bean.BenefitCountAndYue;
import com.zendania.DaDa.events.http.EventBenefitCountAndYue;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.BenefitCodeActivity;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.OrderUtils;
import com.zendania.DaDa.utils.UIUtils;

/**
 * 充值
 */
public class ChargePincheActivity extends ChargeBaseActivity {
    private static final String TAG = "ChargeFragment";
    public static final String coupon_count = "coupon_count";
    private TextView mTvChargeMessage = null;
    private TextView tv_money_yue = null;
    private TextView tv_coupon = null;
    private TextView tv_need_charge = null;
    private View mBtCharge = null;
    /**
     * Amount to cover, from the moneyCharge extra, defaulting to 0.
     */
    private float moneyWant = 0;
    private float moneyYue = 0;
    /**
     * Amount of the last chosen coupon; it is kept after deselecting, but only subtracted while
     * tv_coupon is selected.
     */
    private float moneyCoupon = 0;
    String partner = null;
    String private_key = null;
    String seller = null;
    String orderId = null;
    String tradeNo = null;
    private boolean isApipayOk = true;
    /**
     * Coupon count for the label; -1 means not yet known.
     */
    private int coupon_counts = 0;
    private BenefitCode mBenefitCode = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_charge_pinche;
    }


    @Override
    protected void initView() {
        super.initView();
        mTvChargeMessage = (TextView) findViewById(R.id.tv_charge_info);
        mBtCharge = findViewById(R.id.tv_charge_comfirm);
        //我的余额
        tv_money_yue = (TextView) findViewById(R.id.tv_money_yue);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);

        //默认选中余额
        tv_money_yue.setSelected(true);

        //需要充值的钱（默认等于支付的钱）
        tv_need_charge = (TextView) findViewById(R.id.tv_need_charge);

        mBtCharge.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        moneyYue = DaDaApplication.getInstance().getAccount_money();
        moneyWant = getIntent().getFloatExtra("moneyCharge", 0);
        mTvChargeMessage.setText(UIUtils.showMoney(moneyWant, 2));

        // Provisional only: invalidateMoney below recomputes moneyCharge from the selections.
        moneyCharge = moneyWant - moneyYue;

        invalidateYuEMoney();
        invalidateMoney();

        OrderUtils.check(this, mHandler);

        tv_coupon.setOnClickListener(onCouponClick);

        tv_money_yue.setOnClickListener(onYueClick);

        findViewById(R.id.rl_coupon).setOnClickListener(onCouponClick);

        // Without the extra the count is -1, so balance info is requested and onEventMainThread
        // fills in the count later.
        coupon_counts = getIntent().getIntExtra(coupon_count, -1);
        if (coupon_counts == -1) {
            VolleyUtils.getBalanceInfo();
        }
        invalidateCouponMoney(coupon_counts);
    }


    @Override
    protected void destory() {
        mTvChargeMessage = null;
        mBtCharge = null;
        tv_money_yue = null;
        partner = null;
        private_key = null;
        seller = null;
        orderId = null;
        tradeNo = null;

    }

    /**
     * 优惠券选择
     */
    private View.OnClickListener onCouponClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A second tap on a selected coupon clears it; otherwise BenefitCodeActivity is opened
            // with request code 1, handled in onActivityResult.
            if (tv_coupon.isSelected()) {
                mBenefitCode = null;
                tv_coupon.setSelected(false);
                invalidateMoney();
            } else {
                Intent intent = new Intent(ChargePincheActivity.this, BenefitCodeActivity.class);
                intent.putExtra("type_request", 1);
                startActivityForResult(intent, 1);
            }
            // These redraw immediately, so when a picker was launched the labels still show the
            // old state until onActivityResult refreshes them.
            invalidateCouponMoney(coupon_counts);
            invalidateYuEMoney();
        }
    };

    private void invalidateYuEMoney() {
        if (tv_money_yue.isSelected()) {

            // Example: moneyWant 30, coupon 5 selected, balance 10 gives yueneed 25 and yue
            // min(10, 25) = 10; with balance 40 it shows 25, the part balance actually covers.
            float moneyYue = this.moneyYue;

            float yueneed = moneyWant;

            if (tv_coupon.isSelected()) {
                yueneed -= moneyCoupon;
            }
            float yue = this.moneyYue >= yueneed ? yueneed : this.moneyYue;
            if (yue < 0) {
                yue = 0;
            }
            tv_money_yue.setText(UIUtils.showMoney(yue, 2) + " 元");
            tv_money_yue.setTextColor(UIUtils.getColor(R.drawable.detstf));
        } else {
            tv_money_yue.setText("(可用 " + UIUtils.showMoney(moneyYue, 2) + " 元)");
            tv_money_yue.setTextColor(UIUtils.getColor(R.drawable.eeeeee));
        }
    }

    private void invalidateCouponMoney(int coupon_count) {
        // -1 means the count is unknown: a chosen code is shown, else zero available;
        // onActivityResult passes -1 so the chosen code is displayed.
        if (coupon_count == -1) {
            if (mBenefitCode != null) {
                tv_coupon.setTextColor(UIUtils.getColor(R.drawable.detstf));
                tv_coupon.setText(mBenefitCode.getAmount() + "元" + mBenefitCode.getName());
            } else {
                tv_coupon.setTextColor(UIUtils.getColor(R.drawable.eeeeee));
                tv_coupon.setText("(0 张可用)");
            }
        } else {
            if (mBenefitCode == null) {
                tv_coupon.setTextColor(UIUtils.getColor(R.drawable.eeeeee));
                tv_coupon.setText("(" + coupon_count + " 张可用)");
            } else {
                tv_coupon.setTextColor(UIUtils.getColor(R.drawable.detstf));
                tv_coupon.setText(mBenefitCode.getAmount() + "元" + mBenefitCode.getName());
            }
        }
    }

    private View.OnClickListener onYueClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tv_money_yue.setSelected(!tv_money_yue.isSelected());
            if (tv_money_yue.isSelected()) {
                moneyCharge = moneyWant - moneyCoupon - moneyYue;
            } else {
                moneyCharge = moneyWant - moneyCoupon;
            }
            if (moneyCharge < 0) {
                moneyCharge = 0;
            } else {
                moneyCharge = moneyWant;
            }
            // invalidateMoney recomputes moneyCharge through calculateCurrentMoney from the two
            // selections, so the displayed amount follows those flags.
            invalidateMoney();
            invalidateYuEMoney();
        }
    };

    private void invalidateMoney() {
        calculateCurrentMoney();
        if (moneyCharge < 0) {
            moneyCharge = 0;
        }
        tv_need_charge.setText(UIUtils.showMoney(moneyCharge, 2) + " 元");
        // When nothing is left to pay, part_bottom is hidden.
        if (moneyCharge <= 0) {
            findViewById(R.id.part_bottom).setVisibility(View.GONE);
        } else {
            findViewById(R.id.part_bottom).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_charge_comfirm:
                //不用支付的情况下
                if (moneyCharge <= 0) {
                    Intent data = new Intent();
                    data.putExtra("BenefitCode", mBenefitCode);

                    float INNER_BALCANCE = moneyWant;
                    if (tv_coupon.isSelected()) {
                        INNER_BALCANCE -= moneyCoupon;
                    }

                    data.putExtra("INNER_BALCANCE", INNER_BALCANCE);
                    setResult(111, data);
                    this.finish();
                } else {
                    //支付
                    if (!rb_alipay.isSelected() && !rb_baidupay.isSelected()) {
                        UIUtils.showToast("请勾选支付方式");
                        break;
                    }
                    // If both methods are selected, Baidu payment is used.
                    if (rb_baidupay.isSelected()) {
                        onBaidupayyChoose();
                    } else if (rb_alipay.isSelected()) {
                        onAlipayChoose();
                    } else {
                        UIUtils.showToast("请选择支付方式");
                    }
                }
                break;
        }
    }

    @Override
    public String getTitleText() {
        return "支付";
    }

    private void calculateCurrentMoney() {

        // Example: moneyWant 30, coupon 5 and balance 10 both selected gives 15; with balance 40
        // it gives -15, clamped to 0.
        moneyCharge = moneyWant;

        if (tv_coupon.isSelected()) {
            moneyCharge -= moneyCoupon;
        }
        if (tv_money_yue.isSelected()) {
            moneyCharge -= moneyYue;
        }
        if (moneyCharge < 0) {
            moneyCharge = 0;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //优惠券返回
        if (requestCode == 1) {

            // A cancelled picker gives null data or no BenefitCode, and the previous coupon state
            // stays unchanged.
            if (data != null) {
                mBenefitCode = (BenefitCode) data.getSerializableExtra("BenefitCode");
                if (mBenefitCode != null) {
                    moneyCoupon = mBenefitCode.getAmount();
                    tv_coupon.setSelected(true);
                    invalidateCouponMoney(-1);
                    invalidateMoney();
                    invalidateYuEMoney();
                    // Balance info is requested again so the coupon count is refreshed through
                    // onEventMainThread.
                    VolleyUtils.getBalanceInfo();
                }
            }

        }
    }

    public void onEventMainThread(EventBenefitCountAndYue event) {
        // An empty event only closes the loading dialog; otherwise the coupon count label is
        // refreshed.
        if (event == null || event.getBenefitCountAndYue() == null) {
            DialogLoadingUtil.dismissDialog();
        } else {
            BenefitCountAndYue benefitCountAndYue = event.getBenefitCountAndYue();
            coupon_counts = benefitCountAndYue.getCoupon().getCount();
            invalidateCouponMoney(coupon_counts);
        }
    }

    @Override
    protected void onPayOk() {

        UIUtils.showToast("支付成功");

        // The paid amount is added to the balance: balance 10 and charge 15 store 25 in the
        // application.
        moneyYue += moneyCharge;

        DaDaApplication.getInstance().setAccount_money(moneyYue);

        Intent data = new Intent();
        data.putExtra("BenefitCode", mBenefitCode);

        float INNER_BALCANCE = moneyWant;
        if (tv_coupon.isSelected()) {
            INNER_BALCANCE -= moneyCoupon;
        }

        data.putExtra("INNER_BALCANCE", INNER_BALCANCE);

        setResult(111, data);
        this.finish();
    }
}
