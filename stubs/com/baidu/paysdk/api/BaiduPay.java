/*
 * Stand-in for Baidu wallet's com.baidu.paysdk.api.BaiduPay (a billing service that can't be had
 * here). doPay hands the order string to BaiduPay.gateway on a worker thread and gives its
 * answer to the app's PayCallBack on the main thread.
 *
 * Billing hook: BaiduPay.gateway turns an order string ("k=v&..." with order_no) into the pay
 * result string "statecode={n};order_no={...};notify={...}". The default answers unpaid:
 * statecode 2 (cancelled) with an empty notify. Nothing here ever pays; only a test may install
 * a gateway of its own.
 */
package com.baidu.paysdk.api;

import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;

public class BaiduPay {

	/** Turns an order string into the pay result string. */
	public interface Gateway {
		String pay(String orderInfo);
	}

	/** The gateway doPay asks; by default every payment is left unpaid. */
	public static Gateway gateway = new Gateway() {
		@Override
		public String pay(String orderInfo) {
			String orderNo = "";
			for (String pair : orderInfo.split("&"))
				if (pair.startsWith("order_no="))
					orderNo = pair.substring(9);
			return "statecode={2};order_no={" + orderNo + "};notify={}";
		}
	};

	private static final BaiduPay INSTANCE = new BaiduPay();

	public static BaiduPay getInstance() {
		return INSTANCE;
	}

	/** Pays orderInfo through the gateway; the callback gets the answer on the main thread. */
	public void doPay(Context context, final String orderInfo, final PayCallBack callBack, Map<String, String> params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String desc = gateway.pay(orderInfo);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						int start = desc.indexOf("statecode={") + 11;
						callBack.onPayResult(Integer.parseInt(desc.substring(start, desc.indexOf('}', start))), desc);
					}
				});
			}
		}).start();
	}
}
