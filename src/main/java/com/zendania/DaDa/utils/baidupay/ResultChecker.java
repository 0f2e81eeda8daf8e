package com.zendania.DaDa.utils.baidupay;

import com.zendania.DaDa.utils.OrderUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks the answer of a Baidu wallet payment, "statecode={0};order_no={...};notify={k=v&...}":
 * the notify parameters must carry a valid signature of the merchant key and pay_result 1 (paid).
 */
public class ResultChecker {

	/** 2 for a paid answer signed with spKey, else 1. */
	public static int checkSign(String spKey, String payDesc) {
		try {
			String key = "notify={";
			int start = payDesc.indexOf(key) + key.length();
			String notify = payDesc.substring(start, payDesc.lastIndexOf('}'));
			Map<String, String> params = new HashMap<String, String>();
			for (String pair : notify.split("&")) {
				int eq = pair.indexOf('=');
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "GBK"));
			}
			String sign = params.remove("sign");
			if ("1".equals(params.get("pay_result")) && OrderUtils.baiduSign(params, spKey).equalsIgnoreCase(sign)) {
				return 2;
			}
		} catch (Exception e) {
		}
		return 1;
	}
}
