/*
 * Stand-in for the app's backend server (stubs/backend): the server's in-memory state. Every list
 * an endpoint answers is read from here, and only requests fill it.
 */
package backend;

import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.enums.Enum_JPush;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The backend's state: users, sessions, codes, routes, pools, orders, invites, comments, coupons,
 * the ledger, charges, withdrawals, notices, certification records, images and feedback. Fields are
 * public so that tests can read what the app did.
 */
public class Store {
	public final Map<Integer, User> users = new LinkedHashMap<>();
	/** Session id of the cookie to uid. */
	public final Map<String, Integer> sessions = new HashMap<>();
	/** Phone number to the verification code last sent to it. */
	public final Map<String, String> vcodes = new HashMap<>();
	public final List<Route> routes = new ArrayList<>();
	public final List<Pool> pools = new ArrayList<>();
	public final List<Order> orders = new ArrayList<>();
	public final List<Invite> invites = new ArrayList<>();
	public final List<Comment> comments = new ArrayList<>();
	public final List<Coupon> coupons = new ArrayList<>();
	public final List<Ledger> ledger = new ArrayList<>();
	public final List<Charge> charges = new ArrayList<>();
	public final List<Withdrawal> withdrawals = new ArrayList<>();
	public final List<Notice> notices = new ArrayList<>();
	public final List<Cert> certs = new ArrayList<>();
	/** Path of an uploaded image (as served by GET) to its bytes. */
	public final Map<String, byte[]> images = new HashMap<>();
	public final List<Feedback> feedbacks = new ArrayList<>();
	private int lastId;

	/** One id sequence for every kind of record, so an id names one record only. */
	public int nextId() {
		return ++lastId;
	}

	public static class User {
		public int uid, gender, car, cityId = 1, authbyemail;
		public String tel, nickname, company = "", city = "北京", host = "", work = "", hostTime = "18:00",
				workTime = "07:30", carModel = "", carColor = "", carSerial = "", carImgurl = "", imgurl = "",
				email = "", emchat, inviteCode;
		public double hostLat, hostLng, workLat, workLng;
		public double balance, income, transferTotal;
		public double caSum, paSum;
		public int caCount, paCount;
		public boolean usedInviteCode;
		long lastNotice;

		public double caStar() {
			return caCount == 0 ? 0 : Store.r2(caSum / caCount);
		}

		public double paStar() {
			return paCount == 0 ? 0 : Store.r2(paSum / paCount);
		}
	}

	/** A saved route (RoWay): the passenger's way to work (1) or home (2). */
	public static class Route {
		public int id, uid, wayType, flag, pushSubway;
		public String from, to, fromGps, toGps, departureTime, updateTime;
	}

	public static class Pool {
		public int id, uid, timeType, seatSum, seatSubscribe, flag, onTime, passSubway, pushCompany, pushSex,
				matchCount;
		public double price, destination;
		public String scheduleTime, from, fromGps, to, toGps, comment = "", gid, createTime, updateTime;
		/** Subway stations the driver passes: {name, gps}. */
		public final List<String[]> subways = new ArrayList<>();
	}

	public static class Order {
		public int id, poolId, uid, orType, couponId, payType, flag;
		public double price, couponPaid, balancePaid, fromDist, toDist;
		public String createTime, updateTime, payTime, cancelComment;
		public boolean driverRead, passengerRead = true;
	}

	public static class Invite {
		public int id, uid, carUid, wayType;
		public String froms, tos, fromGeo, toGeo, scheduleTime, msg, createTime;
	}

	public static class Comment {
		/** type: 1 rates the car owner, 2 rates the passenger (Enum_Order_Comment_Type). */
		public int id, orderId, uid, targetUid, type;
		public double star;
		public String text, createTime;
		public final List<Integer> tags = new ArrayList<>();
	}

	public static class Coupon {
		public int id, uid, usedOrder;
		public String name, toTime;
		public double amount;
		public boolean seen;
	}

	/** One change of a user's balance. */
	public static class Ledger {
		public int id, uid;
		public double amount;
		public String comment, time;
	}

	public static class Charge {
		public int id, uid, payType;
		public String tradeNo, createTime;
		public double amount;
		public boolean paid;
	}

	public static class Withdrawal {
		public int id, uid, payType;
		public double amount;
		public String accountName, accountInfo, comment, time;
	}

	/** list: 1 system, 2 invite; mt: the Enum_JPush type the app shows it by. */
	public static class Notice {
		public int id, uid, list, mt, itemId, wt;
		public String title, desc, time, uurl, iurl;
		public boolean read;
	}

	/** A certification record; type and flag as Enum_Certificate_type / Enum_Certificate_state. */
	public static class Cert {
		public int id, uid, type, flag;
		public String value = "", comment = "", createTime;
	}

	public static class Feedback {
		public int uid;
		public String content, time;
	}

	public User user(int uid) {
		return users.get(uid);
	}

	public User userByTel(String tel) {
		for (User u : users.values()) {
			if (u.tel.equals(tel)) {
				return u;
			}
		}
		return null;
	}

	public Pool pool(int id) {
		for (Pool p : pools) {
			if (p.id == id) {
				return p;
			}
		}
		return null;
	}

	public Order order(int id) {
		for (Order o : orders) {
			if (o.id == id) {
				return o;
			}
		}
		return null;
	}

	public List<Order> ordersOf(Pool p) {
		List<Order> list = new ArrayList<>();
		for (Order o : orders) {
			if (o.poolId == p.id) {
				list.add(o);
			}
		}
		return list;
	}

	/** An order still waiting for its ride (p 1 to 3). */
	public static boolean active(Order o) {
		return o.flag == Config.p_UNCONFIRM || o.flag == Config.p_CONFIRMED || o.flag == Config.p_WAITING_ABOARD;
	}

	/** Changes a balance by amount and writes its ledger row. */
	public void money(User u, double amount, String comment) {
		u.balance = r2(u.balance + amount);
		Ledger l = new Ledger();
		l.id = nextId();
		l.uid = u.uid;
		l.amount = r2(amount);
		l.comment = comment;
		l.time = now();
		ledger.add(l);
	}

	/** Leaves a notice for a user; its time is unique per user, as the app keys notices by it. */
	public Notice notice(int uid, int list, int mt, String title, String desc, int itemId, int wt) {
		User u = user(uid);
		long t = Math.max(System.currentTimeMillis(), u.lastNotice + 1000);
		u.lastNotice = t;
		Notice n = new Notice();
		n.id = nextId();
		n.uid = uid;
		n.list = list;
		n.mt = mt;
		n.title = title;
		n.desc = desc;
		n.itemId = itemId;
		n.wt = wt;
		n.time = fmt(t);
		notices.add(n);
		return n;
	}

	/** A system notice of one of the Enum_JPush kinds. */
	public Notice systemNotice(int uid, Enum_JPush kind, String title) {
		return notice(uid, 1, kind.getValue(), title, title, 0, 0);
	}

	public Coupon addCoupon(int uid, String name, double amount, int days) {
		Coupon c = new Coupon();
		c.id = nextId();
		c.uid = uid;
		c.name = name;
		c.amount = amount;
		c.toTime = fmt(System.currentTimeMillis() + days * 86400000L);
		coupons.add(c);
		return c;
	}

	/** Gives back what an order took: its balance part and its coupon. */
	public void refund(Order o, String comment) {
		if (o.balancePaid > 0) {
			money(user(o.uid), o.balancePaid, comment);
		}
		for (Coupon c : coupons) {
			if (c.id == o.couponId && c.usedOrder == o.id) {
				c.usedOrder = 0;
			}
		}
	}

	/** Pays the driver an order's price (on board, or when the ride passed unconfirmed). */
	public void payDriver(Order o, Pool p) {
		User driver = user(p.uid);
		driver.income = r2(driver.income + o.price);
		money(driver, o.price, "车费收入");
		systemNotice(driver.uid, Enum_JPush.SYS_BALANCE, "您收到车费" + r2(o.price) + "元");
	}

	/** Moves a pool to on way or complete once a ride has started. */
	public void settle(Pool p) {
		boolean done = true;
		for (Order o : ordersOf(p)) {
			done &= !active(o);
		}
		p.flag = done ? Config.d_COMPLETE : Config.d_ON_WAY;
		p.updateTime = now();
	}

	/**
	 * Applies the passing of time: a pool nobody booked is cancelled once its time has passed, and
	 * an order still waiting an hour after its time is paid to the driver.
	 */
	public void tick() {
		long now = System.currentTimeMillis();
		for (Pool p : pools) {
			long t = time(p.scheduleTime);
			if (p.flag == Config.d_NORMAL && t < now) {
				p.flag = Config.d_AUTO_CANCEL;
				p.updateTime = now();
			} else if ((p.flag == Config.d_WAITING_DEPARTURE || p.flag == Config.d_ON_WAY) && t + 3600000L < now) {
				for (Order o : ordersOf(p)) {
					if (active(o)) {
						o.flag = Config.p_AUTO_PAY_CAR_OWNER;
						o.updateTime = now();
						payDriver(o, p);
					}
				}
				settle(p);
			}
		}
	}

	// ---- small helpers shared by the endpoints

	static final String TIME = "yyyy-MM-dd HH:mm:ss";

	public static String now() {
		return fmt(System.currentTimeMillis());
	}

	public static String fmt(long ms) {
		return new SimpleDateFormat(TIME, Locale.US).format(ms);
	}

	/** Milliseconds of a "yyyy-MM-dd HH:mm:ss" text, or 0 when it does not parse. */
	public static long time(String s) {
		try {
			return new SimpleDateFormat(TIME, Locale.US).parse(s.trim()).getTime();
		} catch (ParseException | RuntimeException e) {
			return 0;
		}
	}

	/** A "lat,lng" text as {lat, lng}; {0, 0} when it does not parse. */
	public static double[] gps(String s) {
		try {
			String[] p = s.split(",");
			return new double[] { Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()) };
		} catch (RuntimeException e) {
			return new double[2];
		}
	}

	/** Great-circle distance in km. */
	public static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public static double km(String a, String b) {
		double[] p = gps(a), q = gps(b);
		return km(p[0], p[1], q[0], q[1]);
	}

	public static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}
}
