/*
 * Shared recharge flow for screens that pick Alipay or Baidu Pay and enter an amount in
 * moneyCharge. onAlipayChoose or onBaidupayyChoose shows loading dialog 1 and asks the server,
 * through VolleyUtils.charge, to create an order, and the reply arrives on mHandler. On success
 * the handler reads the order JSON, decrypts the merchant credentials with DESUtil and builds the
 * order string. It then starts Alipay through OrderUtils.pay or Baidu Pay through BaiduPay.doPay.
 * Alipay results come back to mHandler as message 1, and Baidu results come back through a
 * callback into handlepayResult; both paths call the subclass's onPayOk on success.
 */
package com.zendania.DaDa.ui.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pay.PayCallBack;
import com.baidu.paysdk.api.BaiduPay;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.enums.Enum_pay_type;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.OrderUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.alipay.DESUtil;
import com.zendania.DaDa.utils.alipay.Result;
import com.zendania.DaDa.utils.baidupay.ResultChecker;

import java.util.HashMap;
import java.util.Map;

/****
 *
 *充值界面基类
 *
 **/
public abstract class ChargeBaseActivity extends BaseActivity{
    private static final String TAG = "ChargeBaseActivity";
    /**
     * These fields are package-private so that ChargeAccountActivity can read the toggles and
     * clear the credentials.
     */
    TextView rb_alipay ; //支付宝支付
    TextView rb_baidupay ;//百度支付
    /**
     * The subclass writes this value; it is sent in the charge request and used again when the
     * order string is built.
     */
    protected float moneyCharge = 0; //充值的钱
    /**
     * 商户PID
     */
    String partner = null;
    /**
     * 商户收款账号
     */
    String seller = null;
    /**
     * 商户私钥
     */
    String private_key = null;
    /**
     * 客户系统的订单号
     */
    String orderId = null;
    /**
     * 商户订单号
     */
    String tradeNo = null;

    @Override
    protected int getContentView() {
        // Subclasses override this to supply the real layout.
        return 0;
    }
    @Override
    protected void initView() {
        rb_alipay = (TextView) findViewById(R.id.rb_alipay);
        rb_baidupay = (TextView) findViewById(R.id.rb_baidupay);
    }
    @Override
    protected void init() {
        // Each tap flips its own option, and turning one on turns the other off; turning one off
        // leaves both off.
        rb_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb_alipay.setSelected(!rb_alipay.isSelected());
                if(rb_alipay.isSelected())rb_baidupay.setSelected(false);
            }
        });
        rb_baidupay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb_baidupay.setSelected(!rb_baidupay.isSelected());
                if(rb_baidupay.isSelected())rb_alipay.setSelected(false);
            }
        });
    }
    @Override
    protected void destory() {
    }
    private boolean isAlipay(){
        return rb_alipay.isSelected();
    }
    private boolean isBaidupay(){
        return rb_baidupay.isSelected();
    }

    protected void onAlipayChoose(){
        DialogLoadingUtil.showDialog(1,this);
        // The amount and pay type are sent as strings by concatenation, so 25f is sent as "25.0".
        VolleyUtils.charge(mHandler, "" + moneyCharge, "" + Enum_pay_type.ALIPAY.getValue());
    }
    protected void onBaidupayyChoose(){
        DialogLoadingUtil.showDialog(1,this);
        VolleyUtils.charge(mHandler,"" + moneyCharge,"" + Enum_pay_type.BAIDU.getValue());
    }

    /**
     * Takes the text between "statecode={" and "};order_no=" in payDesc as the status. For example
     * "...statecode={0};order_no=..." gives "0", which then needs a signature check with sp_key
     * returning 2 before onPayOk runs. Statuses 1 to 4 show their own messages, and any other
     * value does nothing.
     */
    private void handlepayResult(int stateCode,String payDesc,String sp_key){
        String tradeStatus = "statecode={";
        try{
            Log.d(TAG,"msg:" + payDesc);
            int imemoStart = payDesc.indexOf("statecode=");
            // indexOf finds the start of "statecode=", and adding the length of "statecode={" also
            // skips the brace.
            imemoStart += tradeStatus.length();
            int imemoEnd = payDesc.indexOf("};order_no=");
            tradeStatus = payDesc.substring(imemoStart, imemoEnd);

            if ("0".equals(tradeStatus)) {
                //验签
                if(ResultChecker.checkSign(sp_key,payDesc)==2){
                    this.onPayOk();
                }else {
                    UIUtils.showToast("返回结果验签不通过");
                }
            }
            else if("1".equals(tradeStatus)){
                UIUtils.showToast("支付处理中");
            }
            else if("2".equals(tradeStatus)){
                UIUtils.showToast("取消");
            }
            else if("3".equals(tradeStatus)){
                UIUtils.showToast("不支持该种支付方式");
            }
            else if("4".equals(tradeStatus)){
                UIUtils.showToast("无效的登陆状态");
            }
        }catch (Exception e){
            Log.d(TAG,"Exception",e);
            UIUtils.showToast("支付失败");
        }
    }

    /**
     * Handles three kinds of message: the charge request failing, the charge request succeeding
     * with order JSON, and message 1 carrying an Alipay result string.
     */
    protected Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case R.id.handler_volley_get_data_2_failed: //失败了
                    DialogLoadingUtil.dismissDialog(1);
                    UIUtils.showToast("未知错误，请重试...");
                    break;
                case R.id.handler_volley_get_data_2_success: //成功了
                    DialogLoadingUtil.dismissDialog(1);
                    String data = (String) msg.obj;
                    // An empty reply counts as a failure, and the loading dialog is already
                    // dismissed.
                    if(StringUtils.isNull(data)){
                        UIUtils.showToast("未知错误，请重试...");
                        return;
                    }
                    //data 中包含了订单信息
                    try {
                        JSONObject jsonData = JSONObject.parseObject(data);
                        orderId = jsonData.getString("id");
                        tradeNo = jsonData.getString("out_trade_no"); //订单号
                        LogUtils.i(TAG, "orderid:" + orderId + ",tradeNo:" + tradeNo);
                        // Both ids are required; throwing here sends control to the generic error
                        // toast below.
                        if(StringUtils.isNull(orderId) || StringUtils.isNull(tradeNo ))throw new Exception("不能为空"); //不能为空

                        // pay_info is itself a JSON string that holds the alipay and baidu
                        // credential objects.
                        JSONObject jsonPayInfo = JSONObject.parseObject(jsonData.getString("pay_info"));
                        String title = jsonData.getString("title");
                        String desc = jsonData.getString("desc");
                        String order_create_time_o = jsonData.getString("create_time");

                        String charge = "";
                        String orderInfo = "";
                        // The branch follows the toggle state when the reply arrives, not when the
                        // request was sent; if neither is selected, no payment starts.
                        if(isAlipay()){
                            JSONObject jsonAlipay = JSONObject.parseObject(jsonPayInfo.getString("alipay"));
                            // The decrypted credentials are kept in fields that the subclass
                            // clears in destory.
                            partner = DESUtil.decrypt(jsonAlipay.getString("partner"));
                            private_key = DESUtil.decrypt(jsonAlipay.getString("private_key"));
                            seller = DESUtil.decrypt(jsonAlipay.getString("seller"));
                            JSONObject jsonCallBack = JSONObject.parseObject(jsonAlipay.getString("callback_url"));
                            charge = DESUtil.decrypt(jsonCallBack.getString("charge"));
                            // Alipay receives the amount formatted to two decimals, while Baidu
                            // below receives the raw float with a count of 1.
                            orderInfo = OrderUtils.getAlipayOrderInfo(title,desc, UIUtils.showMoney(moneyCharge,2),partner,seller,
                                                        tradeNo,charge);
                            LogUtils.i(TAG,"orderInfo:" + orderInfo);
                            // mHandler is passed so that the Alipay result can come back to case 1
                            // of this same handler.
                            OrderUtils.pay(mHandler,ChargeBaseActivity.this,orderInfo,private_key); //执行支付操作
                        }else if(isBaidupay()){
                            JSONObject jsonBaidupay = JSONObject.parseObject(jsonPayInfo.getString("baidu"));
                            String sp_no = DESUtil.decrypt(jsonBaidupay.getString("sp_no"));
                            // sp_key is final so the pay callback can use it for the signature
                            // check.
                            final String sp_key = DESUtil.decrypt(jsonBaidupay.getString("sp_key"));
                            JSONObject jsonCallBack = JSONObject.parseObject(jsonBaidupay.getString("callback_url"));
                            charge = DESUtil.decrypt(jsonCallBack.getString("charge"));
                            orderInfo = OrderUtils.getBaiduPayOrderInfo(title,moneyCharge,1, sp_no,
                                    DateUtils.getYYMMDDDateNoSimaple(order_create_time_o), tradeNo,desc,charge,sp_key);
                            LogUtils.i(TAG,"orderInfo:" + orderInfo);
                            Map<String, String> map = new HashMap<String, String>();
                            // This map is passed to doPay as its extra parameter, with
                            // cashier_type set to "0".
                            map.put("cashier_type", "0");
                            BaiduPay.getInstance().doPay(ChargeBaseActivity.this, orderInfo, new PayCallBack() {
                                @Override
                                public void onPayResult(int stateCode, String payDesc) {
                                    Log.d(TAG, "rsult=" + stateCode + "#desc=" + payDesc);
                                    handlepayResult(stateCode,payDesc,sp_key);
                                }

                                @Override
                                public boolean isHideLoadingDialog() {
                                    return false;
                                }

                            }, map);
                        }
                    }catch (Exception e) {
                        UIUtils.showToast("未知错误，请重试...");
                    }
                    break;
                case 1: {
                    // Result parses the string the Alipay flow posted, and its resultStatus
                    // decides the outcome.
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.resultStatus;
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPayOk();
                    } else {
                        // “8000”代表支付结果确认中，其他代表支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            UIUtils.showToast("支付结果确认中");
                        } else {
                            UIUtils.showToast("支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };
    /**
     * Called after Alipay status 9000, or after Baidu status 0 with a passing signature check;
     * each subclass decides what success does.
     */
    protected abstract void onPayOk();
}
