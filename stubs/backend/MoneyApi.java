/*
 * Stand-in for the app's backend server (stubs/backend): the wallet: balance, ledger, top-up
 * charges (credited only through the charge notify address), withdrawals and coupons.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.enums.Enum_JPush;
import com.zendania.DaDa.utils.alipay.DESUtil;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import backend.Backend.Req;
import backend.Store.Charge;
import backend.Store.Coupon;
import backend.Store.Ledger;
import backend.Store.User;
import backend.Store.Withdrawal;

import static backend.Backend.obj;

/**
 * Endpoints of money and coupons. Invite-code rule of the stand-in: a user may redeem one other
 * user's invite code, once; both then get a coupon of {@link #INVITE_COUPON} yuan valid
 * {@link #COUPON_DAYS} days.
 */
class MoneyApi {
	static final double INVITE_COUPON = 5;
	static final int COUPON_DAYS = 30;

	static Object serve(Req r) {
		switch (r.path) {
		case "user/getBalanceTotal":
			return obj("transfer_total", (int) r.me().transferTotal, "amount", obj("TYPE_CNY", r.me().balance),
					"user_income", obj("TYPE_CNY", r.me().income));
		case "user/getBalanceInfo":
			return obj("coupon", obj("count", usable(r.st, r.me()).size()),
					"balance", obj("TYPE_CNY", r.me().balance));
		case "user/balanceHistory":
			return balanceHistory(r);
		case "user/charge":
			return charge(r);
		case "user/transferApply":
			return transferApply(r);
		case "coupon/lists":
			return coupons(r);
		case "coupon/addVcode":
			return addVcode(r);
		default:
			return Backend.NONE;
		}
	}

	private static Object balanceHistory(Req r) {
		List<Ledger> list = new ArrayList<>();
		for (Ledger l : r.st.ledger) {
			if (l.uid == r.me().uid) {
				list.add(0, l);
			}
		}
		JSONArray out = new JSONArray();
		for (Ledger l : PoolApi.page(list, r.i("offset"), r.i("size"))) {
			out.add(obj("amount", l.amount, "comment", l.comment, "update_time", l.time));
		}
		return obj("history", out);
	}

	/** A pending top-up, with the pay settings the app decrypts; paid only by the notify address. */
	private static Object charge(Req r) {
		if (r.d("amount") <= 0) {
			throw Backend.fail("充值金额错误");
		}
		Charge c = new Charge();
		c.id = r.st.nextId();
		c.uid = r.me().uid;
		c.amount = Store.r2(r.d("amount"));
		c.payType = r.i("pay_type");
		c.createTime = Store.now();
		c.tradeNo = "DD" + c.createTime.replaceAll("[^0-9]", "") + c.id;
		r.st.charges.add(c);
		String notify = enc(Config.SERVER_CHARGE_NOTIFY);
		return obj("id", c.id, "out_trade_no", c.tradeNo, "title", "搭搭拼车充值", "desc", "账户充值" + c.amount + "元",
				"create_time", c.createTime, "pay_info", obj(
						"alipay", obj("partner", enc(Data.ALIPAY_PARTNER), "private_key", enc(Data.ALIPAY_KEY),
								"seller", enc(Data.ALIPAY_SELLER), "callback_url", obj("charge", notify)),
						"baidu", obj("sp_no", enc(Data.BAIDU_SP_NO), "sp_key", enc(Data.BAIDU_SP_KEY),
								"callback_url", obj("charge", notify))));
	}

	/** A single value as the app's DESUtil.decrypt reads it: Base64 of the DES bytes. */
	private static String enc(String s) {
		return Base64.getEncoder().encodeToString(DESUtil.encryptWeb(s.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * The payment gateway's call to Config.SERVER_CHARGE_NOTIFY: credits the charge named by
	 * out_trade_no (or order_no) once. Answers "success" or "fail".
	 */
	static String notify(Store st, String path, Map<String, String> form) {
		if (!URI.create(Config.SERVER_CHARGE_NOTIFY).getPath().equals(path)) {
			return "fail";
		}
		String no = form.containsKey("out_trade_no") ? form.get("out_trade_no") : form.get("order_no");
		for (Charge c : st.charges) {
			if (c.tradeNo.equals(no)) {
				if (!c.paid) {
					c.paid = true;
					st.money(st.user(c.uid), c.amount, "账户充值");
					st.systemNotice(c.uid, Enum_JPush.SYS_BALANCE, "充值" + c.amount + "元已到账");
				}
				return "success";
			}
		}
		return "fail";
	}

	/** A withdrawal: at most the balance, which it lowers, raising the withdrawn total. */
	private static Object transferApply(Req r) {
		User u = r.me();
		double amount = Store.r2(r.d("amount"));
		if (amount <= 0 || amount > u.balance) {
			throw Backend.fail("余额不足，提现失败");
		}
		Withdrawal w = new Withdrawal();
		w.id = r.st.nextId();
		w.uid = u.uid;
		w.amount = amount;
		w.payType = r.i("pay_type");
		w.accountName = r.s("account_name");
		w.accountInfo = r.s("account_info");
		w.comment = r.s("comment");
		w.time = Store.now();
		r.st.withdrawals.add(w);
		r.st.money(u, -amount, "提现");
		u.transferTotal = Store.r2(u.transferTotal + amount);
		return obj("balance", obj("TYPE_CNY", obj("amount", String.format("%.2f", u.balance))));
	}

	/** The user's coupons not used and not expired, newest first. */
	static List<Coupon> usable(Store st, User u) {
		List<Coupon> list = new ArrayList<>();
		for (Coupon c : st.coupons) {
			if (c.uid == u.uid && c.usedOrder == 0 && Store.time(c.toTime) > System.currentTimeMillis()) {
				list.add(0, c);
			}
		}
		return list;
	}

	/** The usable coupons, paged; listing them marks them seen. */
	private static Object coupons(Req r) {
		JSONArray out = new JSONArray();
		List<Coupon> all = usable(r.st, r.me());
		for (Coupon c : all) {
			c.seen = true;
		}
		for (Coupon c : PoolApi.page(all, r.i("offset"), r.i("size"))) {
			out.add(obj("id", c.id, "name", c.name, "amount", c.amount, "to_time", c.toTime));
		}
		return out;
	}

	private static Object addVcode(Req r) {
		User u = r.me();
		String code = r.s("vcode");
		User owner = null;
		for (User x : r.st.users.values()) {
			owner = code.equalsIgnoreCase(x.inviteCode) ? x : owner;
		}
		if (owner == null) {
			throw Backend.fail("优惠码不存在");
		} else if (owner == u) {
			throw Backend.fail("不能使用自己的邀请码");
		} else if (u.usedInviteCode) {
			throw Backend.fail("您已使用过邀请码");
		}
		u.usedInviteCode = true;
		r.st.addCoupon(u.uid, "好友邀请券", INVITE_COUPON, COUPON_DAYS);
		r.st.addCoupon(owner.uid, "邀请好友奖励券", INVITE_COUPON, COUPON_DAYS);
		r.st.systemNotice(owner.uid, Enum_JPush.SYS_COUPON, u.nickname + "使用了您的邀请码，您获得一张" + INVITE_COUPON + "元优惠券");
		return new JSONObject();
	}
}
