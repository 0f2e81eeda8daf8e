/*
 * Stand-in for the app's backend server (stubs/backend): drivers' pools (publish, price, lists,
 * detail, cancels), the passenger's search for pools (nearby, matching, free-way drivers) and
 * invites.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.enums.Enum_JPush;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Req;
import backend.Store.Invite;
import backend.Store.Order;
import backend.Store.Pool;
import backend.Store.Route;
import backend.Store.User;

import static backend.Backend.obj;

/**
 * Endpoints pool/* (except paRobPool) and IMGroup/getInfoByGid. Matching rule of the stand-in: a
 * pool suits a passenger's route of the same way when both its start and its end lie within
 * {@link #NEAR_KM} of the route's (or, for a route that accepts the subway and a pool that passes
 * stations, when the starts are near: mat_type 2), and the driver's push settings admit the
 * passenger.
 */
class PoolApi {
	static final double NEAR_KM = 3, NEARBY_KM = 30;

	static Object serve(Req r) {
		switch (r.path) {
		case "pool/caCalPoolPrice":
			return price(r.s("from"), r.s("to"));
		case "pool/caAdd":
			return caAdd(r);
		case "pool/caPoolListWithCombine":
			return caPoolList(r);
		case "pool/caViewPool":
			return view(r, find(r, r.i("pool_id")));
		case "IMGroup/getInfoByGid":
			return getInfoByGid(r);
		case "pool/caCancelPool":
			return caCancelPool(r);
		case "pool/caCancelOrder":
			return caCancelOrder(r);
		case "pool/caCancelSeat":
			return caCancelSeat(r);
		case "pool/paMatchPoolList2":
			return paMatchPoolList2(r);
		case "pool/paNearbyPools":
			return paNearbyPools(r);
		case "pool/paViewMatchInfo":
			return paViewMatchInfo(r);
		case "pool/paMatchUser":
			return paMatchUser(r);
		case "pool/paInvite":
			return paInvite(r);
		case "pool/caViewInvite":
			return caViewInvite(r);
		default:
			return Backend.NONE;
		}
	}

	/**
	 * The stand-in's price rule: the road is taken as 1.2 times the straight line; one seat costs
	 * 3 yuan plus 0.8 per km (at least 5), two seats 90% and three 80% of that each; a ride to the
	 * subway costs half; a shared car saves 150 g CO2 per km.
	 */
	static JSONObject price(String from, String to) {
		double d = Math.round(Store.km(from, to) * 12) / 10.0;
		long seat1 = Math.max(5, Math.round(3 + 0.8 * d));
		return obj("destination", d, "subway", Math.max(3, Math.round(seat1 / 2.0)),
				"common", obj("seat_1", seat1, "seat_2", Math.max(5, Math.round(seat1 * 0.9)),
						"seat_3", Math.max(5, Math.round(seat1 * 0.8)), "co2", (int) Math.round(d * 150)));
	}

	/** Stores a pool and answers it with the number of passengers it is sent to. */
	private static Object caAdd(Req r) {
		User u = r.me();
		Pool p = new Pool();
		p.id = r.st.nextId();
		p.uid = u.uid;
		p.timeType = r.i("time_type");
		p.scheduleTime = r.s("schedule_time");
		p.from = r.s("address_from");
		p.fromGps = r.s("address_from_gps");
		p.to = r.s("address_to");
		p.toGps = r.s("address_to_gps");
		p.price = r.d("pool_price");
		p.seatSum = r.i("seat_sum");
		p.destination = r.d("destination");
		JSONObject meta = r.p.getJSONObject("meta");
		p.onTime = (int) Backend.num(meta.get("on_time"));
		p.passSubway = (int) Backend.num(meta.get("pass_subway"));
		p.pushCompany = (int) Backend.num(meta.get("push_company"));
		p.pushSex = (int) Backend.num(meta.get("push_sex"));
		p.comment = meta.getString("comment");
		JSONArray subways = meta.getJSONArray("subway_point");
		for (int k = 0; subways != null && k < subways.size(); k++) {
			JSONObject s = subways.getJSONObject(k);
			if (s.getString("name") != null && s.getString("name").length() > 0) {
				p.subways.add(new String[] { s.getString("name"), s.getString("gps") });
			}
		}
		p.flag = Config.d_NORMAL;
		p.gid = "pool" + p.id;
		p.createTime = p.updateTime = Store.now();
		for (User x : r.st.users.values()) {
			Route ro = UserApi.route(r.st, x, p.timeType);
			p.matchCount += x != u && ro != null && match(r.st, p, ro) != null ? 1 : 0;
		}
		r.st.pools.add(p);
		return carpoolInfo(p);
	}

	/** A pool still to ride, or a cancelled one of today or later: the driver's open list (status 2). */
	private static boolean open(Pool p) {
		return p.flag == Config.d_NORMAL || p.flag == Config.d_WAITING_DEPARTURE || p.flag == Config.d_ON_WAY
				|| p.flag != Config.d_COMPLETE && p.scheduleTime.compareTo(Store.now().substring(0, 10)) >= 0;
	}

	private static Object caPoolList(Req r) {
		User u = r.me();
		boolean wantOpen = r.i("status") == 2;
		List<Pool> list = new ArrayList<>();
		for (Pool p : r.st.pools) {
			if (p.uid == u.uid && open(p) == wantOpen) {
				list.add(0, p);
			}
		}
		JSONArray out = new JSONArray();
		for (Pool p : page(list, r.i("offset"), r.i("size"))) {
			out.add(father(r.st, p, new double[] { 1, 0, 0 }));
		}
		return out;
	}

	static Pool find(Req r, int id) {
		Pool p = r.st.pool(id);
		if (p == null) {
			throw Backend.fail("行程不存在");
		}
		return p;
	}

	private static Pool own(Req r, int id) {
		Pool p = find(r, id);
		if (p.uid != r.me().uid) {
			throw Backend.fail("不是您发布的行程");
		}
		return p;
	}

	/** The driver's pool detail; opening it marks its orders as seen. */
	private static Object view(Req r, Pool p) {
		JSONArray orders = new JSONArray();
		for (Order o : r.st.ordersOf(p)) {
			o.driverRead |= r.user != null && r.user.uid == p.uid;
			orders.add(OrderApi.orderInfo(r.st, o));
		}
		return obj("pool_info", carpoolInfo(p), "orders", orders);
	}

	private static Object getInfoByGid(Req r) {
		for (Pool p : r.st.pools) {
			if (p.gid.equals(r.s("gid"))) {
				return view(r, p);
			}
		}
		throw Backend.fail("群组不存在");
	}

	/** Cancels a pool: without orders d 3, with orders d 4 and every order p 10, refunded. */
	private static Object caCancelPool(Req r) {
		Pool p = own(r, r.i("pool_id"));
		if (p.flag == Config.d_NORMAL) {
			p.flag = Config.d_NO_ORDER_CANCEL;
		} else if (p.flag == Config.d_WAITING_DEPARTURE) {
			p.flag = Config.d_HAVE_ORDER_CANCEL;
			for (Order o : r.st.ordersOf(p)) {
				if (Store.active(o)) {
					driverCancels(r.st, p, o, "车主取消了行程");
				}
			}
		} else {
			throw Backend.fail("该行程不能取消");
		}
		p.updateTime = Store.now();
		return new JSONObject();
	}

	private static void driverCancels(Store st, Pool p, Order o, String comment) {
		o.flag = Config.p_CAR_OWNER_CANCEL;
		o.cancelComment = comment;
		o.updateTime = Store.now();
		o.passengerRead = false;
		st.refund(o, "车主取消，退款");
		st.systemNotice(o.uid, Enum_JPush.SYS_BALANCE, "车主取消了" + p.scheduleTime + "的拼车，预付的"
				+ Store.r2(o.balancePaid) + "元已退回账户");
	}

	/** One passenger's order of the driver's pool: p 10, refunded, its seat free again. */
	private static Object caCancelOrder(Req r) {
		Order o = r.st.order(r.i("order_id"));
		Pool p = o == null ? null : own(r, o.poolId);
		if (p == null || !Store.active(o)) {
			throw Backend.fail("该订单不能取消");
		}
		driverCancels(r.st, p, o, r.s("cancel_comment"));
		freeSeat(r.st, p);
		return new JSONObject();
	}

	/** A booked seat is given back; a pool left without orders waits for passengers again. */
	static void freeSeat(Store st, Pool p) {
		p.seatSubscribe--;
		boolean any = false;
		for (Order o : st.ordersOf(p)) {
			any |= Store.active(o);
		}
		if (!any && p.flag == Config.d_WAITING_DEPARTURE) {
			p.flag = Config.d_NORMAL;
		}
		p.updateTime = Store.now();
	}

	private static Object caCancelSeat(Req r) {
		Pool p = own(r, r.i("pool_id"));
		if (p.seatSum <= p.seatSubscribe) {
			throw Backend.fail("没有可取消的空座位");
		}
		p.seatSum--;
		p.updateTime = Store.now();
		return new JSONObject();
	}

	// ---- passenger side

	/** A pool a passenger may still book. */
	static boolean bookable(Pool p) {
		return (p.flag == Config.d_NORMAL || p.flag == Config.d_WAITING_DEPARTURE)
				&& Store.time(p.scheduleTime) > System.currentTimeMillis();
	}

	/** Whether the driver's push settings (company, sex) admit the passenger. */
	private static boolean admits(Store st, Pool p, User passenger) {
		User driver = st.user(p.uid);
		boolean same = driver.company.length() > 0 && driver.company.equals(passenger.company);
		return (p.pushCompany != 2 || same) && (p.pushCompany != 3 || !same)
				&& (p.pushSex != 2 || passenger.gender == 2) && (p.pushSex != 3 || passenger.gender == 1);
	}

	/** {mat_type, from km, to km} of a pool for a passenger's route, or null when it does not suit. */
	static double[] match(Store st, Pool p, Route ro) {
		User passenger = st.user(ro.uid);
		if (p.timeType != ro.wayType || p.uid == ro.uid || !admits(st, p, passenger)) {
			return null;
		}
		double from = Store.km(p.fromGps, ro.fromGps), to = Store.km(p.toGps, ro.toGps);
		if (from > NEAR_KM) {
			return null;
		} else if (to <= NEAR_KM) {
			return new double[] { 1, Store.r2(from), Store.r2(to) };
		} else if (p.passSubway == 1 && ro.pushSubway == 1 && !p.subways.isEmpty()) {
			return new double[] { 2, Store.r2(from), Store.r2(to) };
		}
		return null;
	}

	/** The bookable pools that suit the user's route of a way, nearest first. */
	static List<JSONObject> matchingPools(Store st, User u, int way) {
		List<JSONObject> list = new ArrayList<>();
		Route ro = UserApi.route(st, u, way);
		for (Pool p : st.pools) {
			double[] m = ro == null || !bookable(p) ? null : match(st, p, ro);
			if (m != null) {
				list.add(father(st, p, m));
			}
		}
		sortBy(list, "from_dist", "to_dist");
		return list;
	}

	private static Object paMatchPoolList2(Req r) {
		return new JSONArray(new ArrayList<Object>(
				page(matchingPools(r.st, r.me(), r.i("way_type")), r.i("offset"), r.i("size"))));
	}

	/** Bookable pools with free seats around the geohash, nearest start first, distance in metres. */
	private static Object paNearbyPools(Req r) {
		double[] at = geohash(r.s("geo"));
		List<JSONObject> list = new ArrayList<>();
		for (Pool p : r.st.pools) {
			double[] start = Store.gps(p.fromGps);
			double m = Store.km(at[0], at[1], start[0], start[1]) * 1000;
			if (bookable(p) && p.seatSubscribe < p.seatSum && p.uid != r.me().uid && m <= NEARBY_KM * 1000) {
				list.add(father(r.st, p, new double[] { 1, Math.round(m), 0 }));
			}
		}
		sortBy(list, "from_dist", "from_dist");
		return new JSONArray(new ArrayList<Object>(page(list, r.i("offset"), r.i("size"))));
	}

	/** One pool seen by a passenger (the id of a match is the pool's id). */
	private static Object paViewMatchInfo(Req r) {
		Pool p = find(r, r.i("id"));
		Route ro = UserApi.route(r.st, r.me(), p.timeType);
		double[] m = ro == null ? null : match(r.st, p, ro);
		return father(r.st, p, m == null ? new double[] { 1, 0, 0 } : m);
	}

	/**
	 * Drivers for the passenger's free-way wish: other drivers whose bookable pools, or whose saved
	 * routes, start and end near the wish; one row per driver, nearest first.
	 */
	static List<JSONObject> matchingDrivers(Store st, User u, int way) {
		Route ro = UserApi.route(st, u, way);
		Map<Integer, JSONObject> best = new LinkedHashMap<>();
		if (ro == null) {
			return new ArrayList<>();
		}
		List<String[]> candidates = new ArrayList<>();
		for (Pool p : st.pools) {
			if (bookable(p) && p.timeType == way) {
				candidates.add(new String[] { "" + p.uid, p.from, p.to, p.fromGps, p.toGps, p.scheduleTime });
			}
		}
		for (Route x : st.routes) {
			if (x.wayType == way && st.user(x.uid).car == 1) {
				candidates.add(new String[] { "" + x.uid, x.from, x.to, x.fromGps, x.toGps, x.departureTime });
			}
		}
		for (String[] c : candidates) {
			int uid = Integer.parseInt(c[0]);
			double from = Store.km(c[3], ro.fromGps), to = Store.km(c[4], ro.toGps);
			JSONObject old = best.get(uid);
			if (uid == u.uid || from > NEAR_KM || to > NEAR_KM
					|| old != null && old.getDoubleValue("rank") <= from + to) {
				continue;
			}
			boolean invited = false;
			for (Invite i : st.invites) {
				invited |= i.uid == u.uid && i.carUid == uid && i.wayType == way;
			}
			best.put(uid, obj("rank", Store.r2(from + to), "froms", c[1], "tos", c[2], "from_gps", c[3],
					"to_gps", c[4], "mat_type", 1, "is_invited", invited ? 1 : 0, "schedule_time", c[5],
					"from_dis", Store.r2(from), "to_dis", Store.r2(to), "user_info", UserApi.user(st, st.user(uid))));
		}
		List<JSONObject> list = new ArrayList<>(best.values());
		sortBy(list, "rank", "rank");
		return list;
	}

	/** The passenger's wish with its default invite text, and the drivers that suit it. */
	private static Object paMatchUser(Req r) {
		int way = r.i("way_type");
		Route ro = UserApi.route(r.st, r.me(), way);
		JSONObject out = ro == null ? obj("way_type", way) : obj("froms", ro.from, "tos", ro.to,
				"from_geo", ro.fromGps, "to_geo", ro.toGps, "way_type", way, "schedule_time", ro.departureTime,
				"invitation_msg_default", "亲，我在" + ro.from + "，离你很近，我要到" + ro.to + "，我想"
						+ hhmm(ro.departureTime) + "出发，可以和你一起拼车吗？");
		out.put("list", new JSONArray(new ArrayList<Object>(
				page(matchingDrivers(r.st, r.me(), way), r.i("offset"), r.i("size")))));
		return out;
	}

	private static String hhmm(String time) {
		return time != null && time.length() >= 16 ? time.substring(11, 16) : "";
	}

	/** An invite to a driver, and its notice in the driver's invite list. */
	private static Object paInvite(Req r) {
		User u = r.me();
		User driver = r.st.user(r.i("car_uid"));
		if (driver == null) {
			throw Backend.fail("车主不存在");
		}
		Invite i = new Invite();
		i.id = r.st.nextId();
		i.uid = u.uid;
		i.carUid = driver.uid;
		i.wayType = r.i("way_type");
		i.froms = r.s("froms");
		i.tos = r.s("tos");
		i.fromGeo = r.s("from_geo");
		i.toGeo = r.s("to_geo");
		i.scheduleTime = r.s("schedule_time");
		i.msg = r.s("msg");
		i.createTime = Store.now();
		r.st.invites.add(i);
		r.st.notice(driver.uid, 2, 2, u.nickname + "邀请您发车",
				i.msg.length() > 0 ? i.msg : i.froms + " → " + i.tos, i.id, i.wayType);
		return new JSONObject();
	}

	private static Object caViewInvite(Req r) {
		for (Invite i : r.st.invites) {
			if (i.id == r.i("invite_id")) {
				return obj("invite_info", obj("way_type", i.wayType, "schedule_time", i.scheduleTime, "msg", i.msg,
						"froms", i.froms, "tos", i.tos, "from_geo", i.fromGeo, "to_geo", i.toGeo),
						"passenger_info", UserApi.user(r.st, r.st.user(i.uid)), "msgTime", i.createTime);
			}
		}
		throw Backend.fail("邀请不存在");
	}

	// ---- pool shapes

	static JSONObject meta(Pool p) {
		JSONArray subways = new JSONArray();
		for (String[] s : p.subways) {
			double[] at = Store.gps(s[1]);
			subways.add(MiscApi.station(s[0], at[0], at[1], Store.r2(Store.km(p.fromGps, s[1]))));
		}
		return obj("id", p.id, "comment", p.comment, "match_count", p.matchCount, "on_time", p.onTime,
				"pass_subway", p.passSubway, "push_company", p.pushCompany, "push_sex", p.pushSex,
				"all_price", price(p.fromGps, p.toGps), "subway_point", subways);
	}

	/** The pool as the driver's detail (carpool_info). */
	static JSONObject carpoolInfo(Pool p) {
		return obj("id", p.id, "uid", "" + p.uid, "time_type", p.timeType, "schedule_time", p.scheduleTime,
				"address_from", p.from, "address_from_gps", p.fromGps, "address_to", p.to,
				"address_to_gps", p.toGps, "destination", "" + p.destination, "pool_price", p.price,
				"seat_sum", p.seatSum, "seat_subscribe", p.seatSubscribe, "flag", p.flag,
				"create_time", p.createTime, "emchat_gid", p.gid, "meta", meta(p));
	}

	/** The pool as a list row (OrderFather); m = {mat_type, from_dist, to_dist}. */
	static JSONObject father(Store st, Pool p, double[] m) {
		JSONArray children = new JSONArray();
		double sum = 0;
		for (Order o : st.ordersOf(p)) {
			children.add(OrderApi.orderInfo(st, o));
			sum += Store.active(o) || o.flag == Config.p_ABOARD || o.flag == Config.p_AUTO_PAY_CAR_OWNER ? o.price : 0;
		}
		return obj("id", p.id, "pid", p.id, "mid", 0, "uid", "" + p.uid, "time_type", p.timeType,
				"way_type", p.timeType, "schedule_time", p.scheduleTime, "address_from", p.from,
				"address_from_gps", p.fromGps, "address_to", p.to, "address_to_gps", p.toGps,
				"destination", p.destination, "pool_price", p.price, "pool_price_sum", Store.r2(sum),
				"seat_sum", p.seatSum, "seat_subscribe", p.seatSubscribe, "flag", p.flag,
				"create_time", p.createTime, "mat_type", (int) m[0], "from_dist", m[1], "to_dist", m[2],
				"emchat_gid", p.gid, "meta", meta(p), "OrderChild", children,
				"user_info", UserApi.user(st, st.user(p.uid)));
	}

	// ---- helpers

	static <T> List<T> page(List<T> list, int offset, int size) {
		int from = Math.max(0, Math.min(offset, list.size()));
		return list.subList(from, Math.min(list.size(), from + (size <= 0 ? 10 : size)));
	}

	private static void sortBy(List<JSONObject> list, final String a, final String b) {
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject x, JSONObject y) {
				return Double.compare(x.getDoubleValue(a) + x.getDoubleValue(b), y.getDoubleValue(a) + y.getDoubleValue(b));
			}
		});
	}

	/** Centre of a geohash cell: {lat, lng}. */
	static double[] geohash(String hash) {
		double[] lat = { -90, 90 }, lng = { -180, 180 };
		boolean even = true;
		for (char c : hash.toCharArray()) {
			int v = "0123456789bcdefghjkmnpqrstuvwxyz".indexOf(c);
			for (int bit = 4; bit >= 0; bit--) {
				double[] range = even ? lng : lat;
				range[((v >> bit) & 1) == 1 ? 0 : 1] = (range[0] + range[1]) / 2;
				even = !even;
			}
		}
		return new double[] { (lat[0] + lat[1]) / 2, (lng[0] + lng[1]) / 2 };
	}
}
