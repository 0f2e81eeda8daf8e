/*
 * Stand-in for Baidu wallet's com.baidu.android.pay.PayCallBack: the app's callback for the
 * answer of a payment. See com.baidu.paysdk.api.BaiduPay.
 */
package com.baidu.android.pay;

public interface PayCallBack {

	/** stateCode is the number of "statecode={n}" in payDesc (0 paid, 2 cancelled). */
	void onPayResult(int stateCode, String payDesc);

	boolean isHideLoadingDialog();
}
