/*
 * Stand-in for Alipay's com.alipay.sdk.app.PayTask (a billing service that can't be had here),
 * used by the app's OrderUtils.pay on a worker thread.
 *
 * Billing hook: PayTask.gateway turns a signed order string into the result string
 * "resultStatus={n};memo={...};result={...}" ("9000" = paid). The default answers unpaid:
 * resultStatus 6001 (cancelled). Nothing here ever pays; only a test may install a gateway of
 * its own.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Turns an order string into the pay result string. */
	public interface Gateway {
		String pay(String orderInfo);
	}

	/** The gateway pay asks; by default every payment is left unpaid. */
	public static Gateway gateway = new Gateway() {
		@Override
		public String pay(String orderInfo) {
			return "resultStatus={6001};memo={not paid};result={}";
		}
	};

	public PayTask(Activity activity) {
	}

	/** Pays orderInfo through the gateway and returns its answer; blocks, so call it off the main thread. */
	public String pay(String orderInfo) {
		return gateway.pay(orderInfo);
	}
}
