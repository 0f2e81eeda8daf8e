package com.zendania.DaDa.utils.alipay;

/**
 * The answer of an Alipay payment, "resultStatus={9000};memo={...};result={...}": its status
 * ("9000" paid, "8000" being confirmed, anything else failed).
 */
public class Result {

	public String resultStatus;

	public Result(String raw) {
		String key = "resultStatus={";
		int start = raw == null ? -1 : raw.indexOf(key);
		if (start >= 0) {
			start += key.length();
			resultStatus = raw.substring(start, raw.indexOf('}', start));
		}
	}
}
