/*
 * Turns error payloads into toast messages, either from a handler Message whose obj is a map of
 * message strings or a plain string, or from an HTTP event that carries one error text; blank
 * texts show nothing.
 */
package com.zendania.DaDa.utils;

import android.os.Message;

import com.zendania.DaDa.events.http.EventHttp;

import java.util.Map;

public class ErrorUtils {

	public static void showErrorMessage(Message msg)
	{
		try {
			@SuppressWarnings("unchecked")
			Map<String, String> errorMap = (Map<String, String>) msg.obj;
			if (errorMap == null || errorMap.isEmpty()) {
				return;
			}
			for (Map.Entry<String, String> entry : errorMap.entrySet()) {
				String errorMsg = entry.getValue();
				if (StringUtils.isNull(errorMsg) == false) {
					UIUtils.showToast(errorMsg);
				}
			}
		} catch (Exception e) {
			// msg.obj 不是 Map 时按字符串处理
			try {
				// Reached when obj is not a Map; an obj that is also not a String fails this cast
				// too and nothing is shown.
				String errorMsg = (String) msg.obj;
				UIUtils.showToast(errorMsg);
			} catch (Exception e1) {
			}
		}
	}
	
	public static void showErrorMessage(EventHttp event)
	{
		try {
			String errorMsg = event.getErrorMsg();
			if (StringUtils.isNull(errorMsg) == false)
				UIUtils.showToast(errorMsg);
		} catch (Exception e) {
		}
	}
}
