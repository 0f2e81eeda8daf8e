/*
 * Stand-in for the app's backend server (stubs/backend): a passenger's orders: booking a seat
 * (paid from balance and coupon), the open and finished lists, one order, going on board and
 * cancelling.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.enums.Enum_JPush;
import com.zendania.DaDa.enums.Enum_OrderFlag_P_enum;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Fail;
import backend.Backend.Req;
import backend.Store.Comment;
import backend.Store.Coupon;
import backend.Store.Order;
import backend.Store.Pool;
import backend.Store.Route;
import backend.Store.User;

import static backend.Backend.obj;

/** Endpoints pool/paRobPool and orderInfo/*. */
class OrderApi {

	static Object serve(Req r) {
		switch (r.path) {
		case "pool/paRobPool":
			return paRobPool(r);
		case "orderInfo/paOpenOrderList":
			return list(r, true);
		case "orderInfo/paCompleteOrderList":
			return list(r, false);
		case "orderInfo/paViewOrder":
			return orderTwo(r.st, mine(r));
		case "orderInfo/paAboard":
			return paAboard(r);
		case "orderInfo/paCancelOrder":
			return paCancelOrder(r);
		default:
			return Backend.NONE;
		}
	}

	/**
	 * Books a seat: the price is paid by the coupon named in pay_info first, the rest from the
	 * balance (4001 when it is short). The order waits for the ride (p 3) and the pool for departure.
	 */
	private static Object paRobPool(Req r) {
		User u = r.me();
		Pool p = PoolApi.find(r, r.i("pool_id"));
		if (!PoolApi.bookable(p)) {
			throw Backend.fail("该行程已不能预订");
		} else if (p.uid == u.uid) {
			throw Backend.fail("不能预订自己发布的行程");
		}
		for (Order o : r.st.ordersOf(p)) {
			if (o.uid == u.uid && Store.active(o)) {
				throw Backend.fail("您已预订过该行程");
			}
		}
		if (p.seatSubscribe >= p.seatSum) {
			throw Backend.fail("座位已被订满");
		}
		Coupon coupon = null;
		JSONObject payInfo = r.p.getJSONObject("pay_info");
		if (payInfo != null) {
			int id = (int) Backend.num(payInfo.getJSONObject("COUPON").get("id"));
			for (Coupon c : MoneyApi.usable(r.st, u)) {
				coupon = c.id == id ? c : coupon;
			}
			if (coupon == null) {
				throw Backend.fail("优惠券不可用");
			}
		}
		double byCoupon = coupon == null ? 0 : Math.min(coupon.amount, p.price);
		double byBalance = Store.r2(p.price - byCoupon);
		if (u.balance < byBalance) {
			throw new Fail(4001, "账户余额不足");
		}
		Order o = new Order();
		o.id = r.st.nextId();
		o.poolId = p.id;
		o.uid = u.uid;
		o.orType = r.i("or_type") == 0 ? 1 : r.i("or_type");
		o.payType = (int) Backend.num(r.s("pay_type").split(",")[0]);
		o.price = p.price;
		o.couponPaid = byCoupon;
		o.balancePaid = byBalance;
		o.flag = Config.p_WAITING_ABOARD;
		o.createTime = o.updateTime = o.payTime = Store.now();
		Route ro = UserApi.route(r.st, u, p.timeType);
		double[] m = ro == null ? null : PoolApi.match(r.st, p, ro);
		if (m != null) {
			o.fromDist = m[1];
			o.toDist = m[2];
		}
		if (coupon != null) {
			coupon.usedOrder = o.id;
			o.couponId = coupon.id;
		}
		if (byBalance > 0) {
			r.st.money(u, -byBalance, "拼车预付");
		}
		r.st.orders.add(o);
		p.seatSubscribe++;
		p.flag = Config.d_WAITING_DEPARTURE;
		p.updateTime = Store.now();
		return obj("id", o.id);
	}

	/** The passenger's open (p 1-3) or finished orders, newest first; reading them clears the dot. */
	private static Object list(Req r, boolean open) {
		List<Order> list = new ArrayList<>();
		for (Order o : r.st.orders) {
			if (o.uid == r.me().uid) {
				o.passengerRead = true;
				if (Store.active(o) == open) {
					list.add(0, o);
				}
			}
		}
		JSONArray out = new JSONArray();
		for (Order o : PoolApi.page(list, r.i("offset"), r.i("size"))) {
			out.add(orderTwo(r.st, o));
		}
		return out;
	}

	/** The user's own order: by its id, or (as the booking screen sends) by its pool's id. */
	private static Order mine(Req r) {
		int id = r.i("order_id");
		Order byPool = null;
		for (Order o : r.st.orders) {
			if (o.uid == r.me().uid && o.id == id) {
				return o;
			} else if (o.uid == r.me().uid && o.poolId == id && (byPool == null || Store.active(o))) {
				byPool = o;
			}
		}
		if (byPool == null) {
			throw Backend.fail("订单不存在");
		}
		return byPool;
	}

	/** The user's own order still waiting for its ride; else refused with msg. */
	private static Order waiting(Req r, String msg) {
		Order o = mine(r);
		if (!Store.active(o)) {
			throw Backend.fail(msg);
		}
		return o;
	}

	/** On board: p 4, and the price goes to the driver. */
	private static Object paAboard(Req r) {
		Order o = waiting(r, "该订单不能上车");
		Pool p = r.st.pool(o.poolId);
		o.flag = Config.p_ABOARD;
		o.updateTime = Store.now();
		r.st.payDriver(o, p);
		r.st.settle(p);
		return new JSONObject();
	}

	/** The passenger cancels: p 5, refunded, the seat free again, and the driver told. */
	private static Object paCancelOrder(Req r) {
		Order o = waiting(r, "该订单不能取消");
		Pool p = r.st.pool(o.poolId);
		o.flag = Config.p_USER_CANCEL;
		o.cancelComment = r.s("cancel_comment");
		o.updateTime = Store.now();
		o.driverRead = false;
		r.st.refund(o, "取消订单，退款");
		PoolApi.freeSeat(r.st, p);
		r.st.systemNotice(p.uid, Enum_JPush.SYS_MSG, r.me().nickname + "取消了" + p.scheduleTime + "的拼车");
		return new JSONObject();
	}

	// ---- order shapes

	/** {has_comment, star} of the author's comment on an order. */
	static JSONObject myComment(Store st, int orderId, int author) {
		for (Comment c : st.comments) {
			if (c.orderId == orderId && c.uid == author) {
				return obj("has_comment", 1, "star", c.star);
			}
		}
		return obj("has_comment", 0, "star", 0);
	}

	/** An order as the driver sees it (order_info, also the pool rows' OrderChild). */
	static JSONObject orderInfo(Store st, Order o) {
		Pool p = st.pool(o.poolId);
		User passenger = st.user(o.uid);
		return obj("id", o.id, "or_type", o.orType, "item_id", p.id, "pre_price", o.price, "price", o.price,
				"pay_type", o.payType, "pay_flag", 1, "pay_time", o.payTime, "create_type", 1,
				"time_type", p.timeType, "schedule_time", p.scheduleTime, "ca_dist", "",
				"pa_dist", o.fromDist + "," + o.toDist, "from_dis", o.fromDist, "to_dis", o.toDist, "flag", o.flag,
				"flag_name", Enum_OrderFlag_P_enum.getJPushTypeString(o.flag), "create_time", o.createTime,
				"obj_name", passenger.nickname, "role", 2, "read_flag", o.driverRead ? 1 : 0,
				"passenger_info", UserApi.user(st, passenger), "my_comment", myComment(st, o.id, p.uid));
	}

	/** An order as its passenger sees it (OrderFatherTwo). */
	static JSONObject orderTwo(Store st, Order o) {
		Pool p = st.pool(o.poolId);
		JSONObject pool = obj("id", p.id, "car_owner_id", p.uid, "create_type", 1, "time_type", p.timeType,
				"schedule_time", p.scheduleTime, "address_from", p.from, "address_from_gps", p.fromGps,
				"from_cid", "", "address_to", p.to, "address_to_gps", p.toGps, "to_cid", "",
				"destination", p.destination, "pool_price", p.price, "seat_sum", p.seatSum,
				"seat_subscribe", p.seatSubscribe, "flag", p.flag, "create_time", p.createTime,
				"update_time", p.updateTime, "emchat_gid", p.gid, "mat_type", o.orType, "from_dist", o.fromDist,
				"to_dist", o.toDist, "meta", PoolApi.meta(p));
		return obj("id", o.id, "or_type", o.orType, "uid", "" + o.uid, "item_id", p.id, "item_uid", "" + p.uid,
				"price", o.price, "pay_type", o.payType, "pay_flag", 1, "pay_time", o.payTime, "create_type", 1,
				"time_type", p.timeType, "way_type", p.timeType, "schedule_time", p.scheduleTime, "ca_dist", "",
				"pa_dist", o.fromDist + "," + o.toDist, "flag", o.flag, "create_time", o.createTime,
				"update_time", o.updateTime, "pool_info", pool, "car_owner_info", UserApi.user(st, st.user(p.uid)),
				"my_comment", myComment(st, o.id, o.uid));
	}
}
