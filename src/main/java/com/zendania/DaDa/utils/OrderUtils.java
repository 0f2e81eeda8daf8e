package com.zendania.DaDa.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the order strings of a top-up for Alipay and Baidu wallet, signs them, and runs the
 * Alipay payment.
 */
public class OrderUtils {

	/** The Alipay order string of a charge; price is in yuan, notifyUrl the server's notify address. */
	public static String getAlipayOrderInfo(String subject, String body, String price, String partner,
			String seller, String outTradeNo, String notifyUrl) {
		return "partner=\"" + partner + "\"&seller_id=\"" + seller + "\"&out_trade_no=\"" + outTradeNo
				+ "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price
				+ "\"&notify_url=\"" + notifyUrl + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
	}

	/**
	 * Signs orderInfo with the RSA private key and pays it through Alipay on a worker thread. The
	 * result string is sent to handler as message 1.
	 */
	public static void pay(final Handler handler, final Activity activity, String orderInfo, String privateKey) {
		String sign = "";
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
			signature.update(orderInfo.getBytes("UTF-8"));
			sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			LogUtils.e("OrderUtils", "sign failed: " + e);
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo);
				handler.sendMessage(handler.obtainMessage(1, result));
			}
		}).start();
	}

	/** Tells handler (message 2, a Boolean) whether the Alipay app is installed. */
	public static void check(Activity activity, Handler handler) {
		boolean installed = true;
		try {
			activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		handler.sendMessage(handler.obtainMessage(2, installed));
	}

	/**
	 * The Baidu wallet order string of a charge: money in yuan becomes fen, createTime is
	 * yyyyMMddHHmmss, and the parameters are signed with spKey.
	 */
	public static String getBaiduPayOrderInfo(String title, float money, int count, String spNo,
			String createTime, String tradeNo, String desc, String notifyUrl, String spKey) {
		Map<String, String> params = new TreeMap<String, String>();
		String fen = "" + Math.round(money * 100);
		params.put("service_code", "1");
		params.put("sp_no", spNo);
		params.put("order_create_time", createTime);
		params.put("order_no", tradeNo);
		params.put("goods_name", title);
		params.put("goods_desc", desc);
		params.put("unit_amount", fen);
		params.put("unit_count", "" + count);
		params.put("total_amount", "" + Math.round(money * 100 * count));
		params.put("currency", "1");
		params.put("return_url", notifyUrl);
		params.put("pay_type", "2");
		params.put("input_charset", "1");
		params.put("version", "2");
		params.put("sign_method", "1");
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "GBK")).append('&');
			}
		} catch (Exception e) {
		}
		return sb.append("sign=").append(baiduSign(params, spKey)).toString();
	}

	/**
	 * The Baidu wallet signature: MD5 (lower-case hex) of the parameters sorted by name as
	 * "k=v&...", followed by "&key=" and the key, in GBK.
	 */
	public static String baiduSign(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		sb.append("key=").append(key);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("GBK"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
