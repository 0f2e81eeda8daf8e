/*
 * Stand-in for the app's backend server (stubs/backend): accounts, sign-in by phone code,
 * registration, profile, addresses, routes and the main board's counts.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendania.DaDa.config.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import backend.Backend.Fail;
import backend.Backend.Req;
import backend.Store.Route;
import backend.Store.User;

import static backend.Backend.obj;

/** Endpoints user/* (except money and certification) and profile/suggestName. */
class UserApi {
	private static final Random RANDOM = new Random();
	private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	static Object serve(Req r) {
		switch (r.path) {
		case "user/getVcode":
			return getVcode(r);
		case "user/loginByTel":
			return loginByTel(r);
		case "user/regByTel":
			return regByTel(r);
		case "profile/suggestName":
			return suggestName(r);
		case "user/updInfo":
			return updInfo(r);
		case "user/switchCarStatus":
			r.me().car = r.me().car == 1 ? 0 : 1;
			return obj("userinfo", person(r.st, r.me()));
		case "user/setImage":
			r.me().imgurl = Backend.saveImage(r.st, r.body, ext(r.body));
			return obj("url", r.me().imgurl);
		case "user/getInfo":
			return obj("userinfo", person(r.st, r.me()));
		case "user/getInfoByUids":
			return getInfoByUids(r);
		case "user/getInfoByIMUserNames":
			return getInfoByIMUserNames(r);
		case "user/updAdress":
			return setAddresses(r, "host", "work");
		case "user/updCommonAdress":
			return setAddresses(r, "from", "to");
		case "user/getIndexTotal":
			return getIndexTotal(r);
		case "user/getRoWay":
			return routes(r.st, r.me());
		case "user/updCusRoWay":
			return updCusRoWay(r);
		default:
			return Backend.NONE;
		}
	}

	/** Makes a 6-digit code for the phone, "sends" it on the console and keeps it. */
	private static Object getVcode(Req r) {
		String tel = r.s("tel");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		r.st.vcodes.put(tel, code);
		// The code is only printed to the console as a pretend SMS, so no message reaches the
		// phone; a tester reads it there before calling user/loginByTel or user/regByTel, which
		// pass checkCode only if the vcode sent equals this stored code.
		System.out.println("SMS to " + tel + ": " + code);
		return new JSONObject();
	}

	private static void checkCode(Req r) {
		String code = r.st.vcodes.get(r.s("tel"));
		if (code == null || !code.equals(r.s("vcode"))) {
			throw new Fail(1004, "验证码错误");
		}
	}

	/** A known phone with its code signs in; an unknown one gets 1002 and keeps its code. */
	private static Object loginByTel(Req r) {
		checkCode(r);
		User u = r.st.userByTel(r.s("tel"));
		if (u == null) {
			throw new Fail(1002, "该手机号尚未注册");
		}
		r.st.vcodes.remove(u.tel);
		r.login(u);
		return obj("userinfo", person(r.st, u));
	}

	/** Creates the user from the fields sent: a passenger with no money, an IM name and an invite code. */
	private static Object regByTel(Req r) {
		checkCode(r);
		String tel = r.s("tel");
		if (r.st.userByTel(tel) != null) {
			throw Backend.fail("该手机号已注册");
		}
		JSONObject info = r.p.getJSONObject("userinfo");
		User u = new User();
		u.uid = r.st.nextId();
		u.tel = tel;
		u.nickname = info.getString("nickname");
		u.company = info.getString("company");
		u.gender = (int) Backend.num(info.get("gender"));
		u.emchat = "dada" + u.uid;
		u.inviteCode = inviteCode(r.st);
		r.st.users.put(u.uid, u);
		r.st.vcodes.remove(tel);
		r.login(u);
		return obj("userinfo", person(r.st, u));
	}

	private static String inviteCode(Store st) {
		while (true) {
			StringBuilder sb = new StringBuilder();
			for (int k = 0; k < 6; k++) {
				sb.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
			}
			boolean taken = false;
			for (User u : st.users.values()) {
				taken |= sb.toString().equals(u.inviteCode);
			}
			if (!taken) {
				return sb.toString();
			}
		}
	}

	/** The companies of the server's users whose name starts with what was typed. */
	private static Object suggestName(Req r) {
		String prefix = r.s("name");
		Map<String, JSONObject> found = new LinkedHashMap<>();
		for (User u : r.st.users.values()) {
			if (u.company.length() == 0 || !u.company.startsWith(prefix)) {
				continue;
			}
			JSONObject c = found.get(u.company);
			if (c == null) {
				c = obj("name", u.company, "city", u.city, "city_id", u.cityId, "addr", u.work, "lat", u.workLat,
						"lng", u.workLng, "logo", "", "member", 0);
				found.put(u.company, c);
			}
			c.put("member", c.getIntValue("member") + 1);
			if (c.getString("addr").length() == 0) {
				c.putAll(obj("addr", u.work, "lat", u.workLat, "lng", u.workLng));
			}
		}
		return new JSONArray(new ArrayList<Object>(found.values()));
	}

	/** Sets the profile fields sent (all as text: nickname, gender, car) and answers the whole user. */
	private static Object updInfo(Req r) {
		User u = r.me();
		JSONObject info = r.p.getJSONObject("userinfo");
		for (String k : info.keySet()) {
			String v = info.getString(k);
			if ("nickname".equals(k)) {
				u.nickname = v;
			} else if ("gender".equals(k)) {
				u.gender = (int) Backend.num(v);
			} else if ("car_model".equals(k)) {
				u.carModel = v;
			} else if ("car_color".equals(k)) {
				u.carColor = v;
			} else if ("car_serial".equals(k)) {
				u.carSerial = v;
			}
		}
		return obj("userinfo", person(r.st, u));
	}

	private static Object getInfoByUids(Req r) {
		JSONArray list = new JSONArray();
		JSONArray uids = r.p.getJSONArray("uids");
		for (int k = 0; k < uids.size(); k++) {
			User u = r.st.user(uids.getIntValue(k));
			if (u != null) {
				list.add(person(r.st, u));
			}
		}
		return obj("userinfos", list);
	}

	private static Object getInfoByIMUserNames(Req r) {
		JSONArray list = new JSONArray();
		JSONArray names = r.p.getJSONArray("em_users");
		for (User u : r.st.users.values()) {
			if (names.contains(u.emchat)) {
				list.add(user(r.st, u));
			}
		}
		return list;
	}

	/** Home and work from the fields named home and work (and their "_gps"); the common addresses send from and to. */
	private static Object setAddresses(Req r, String home, String work) {
		User u = r.me();
		double[] h = Store.gps(r.s(home + "_gps")), w = Store.gps(r.s(work + "_gps"));
		u.host = r.s(home);
		u.hostLat = h[0];
		u.hostLng = h[1];
		u.work = r.s(work);
		u.workLat = w[0];
		u.workLng = w[1];
		return new JSONObject();
	}

	/** The main board's counts, from the user's pools, orders, matches, notices and coupons. */
	private static Object getIndexTotal(Req r) {
		Store st = r.st;
		User u = r.me();
		int release = 0, open = 0, orders = 0, sys = 0, inv = 0, coupons = 0, carDot = 0, pasDot = 0;
		for (Store.Pool p : st.pools) {
			if (p.uid == u.uid) {
				release += p.flag == Config.d_NORMAL ? 1 : 0;
				open += p.flag == Config.d_WAITING_DEPARTURE || p.flag == Config.d_ON_WAY ? 1 : 0;
				for (Store.Order o : st.ordersOf(p)) {
					carDot |= o.driverRead ? 0 : 1;
				}
			}
		}
		for (Store.Order o : st.orders) {
			if (o.uid == u.uid) {
				orders += Store.active(o) ? 1 : 0;
				pasDot |= o.passengerRead ? 0 : 1;
			}
		}
		for (Store.Notice n : st.notices) {
			if (n.uid == u.uid && !n.read) {
				sys += n.list == 1 ? 1 : 0;
				inv += n.list == 2 ? 1 : 0;
			}
		}
		for (Store.Coupon c : MoneyApi.usable(st, u)) {
			coupons += c.seen ? 0 : 1;
		}
		int work = PoolApi.matchingPools(st, u, 1).size(), home = PoolApi.matchingPools(st, u, 2).size();
		return obj("car_counts", obj("ca_release_count", release, "ca_open_count", open),
				"pas_counts", obj("pa_order_open_count", orders, "pa_work_count", work, "pa_home_count", home,
						"pa_work_match_user_count", PoolApi.matchingDrivers(st, u, 1).size(),
						"pa_home_match_user_count", PoolApi.matchingDrivers(st, u, 2).size()),
				"crddzx", carDot, "prddzx", pasDot, "prsbsfc", work > 0 ? 1 : 0, "prxbsfc", home > 0 ? 1 : 0,
				"rsysnotice", sys, "rinvitenotice", inv, "rcoupon", coupons,
				"ca_income", obj("user_income", obj("TYPE_CNY", Store.r2(u.income))),
				"ca_star", star(u));
	}

	/** Stores a route: an id updates that route, id 0 the user's route of that way (or a new one). */
	private static Object updCusRoWay(Req r) {
		User u = r.me();
		int id = r.i("id"), way = r.i("way_type");
		Route ro = null;
		for (Route x : r.st.routes) {
			if (x.uid == u.uid && (id > 0 ? x.id == id : x.wayType == way)) {
				ro = x;
			}
		}
		if (ro == null) {
			ro = new Route();
			ro.id = r.st.nextId();
			ro.uid = u.uid;
			r.st.routes.add(ro);
		}
		ro.wayType = way;
		ro.from = r.s("from");
		ro.to = r.s("to");
		ro.fromGps = r.s("from_gps");
		ro.toGps = r.s("to_gps");
		ro.departureTime = r.s("departure_time");
		ro.pushSubway = r.i("push_subway");
		ro.flag = r.i("flag");
		ro.updateTime = Store.now();
		return routes(r.st, u);
	}

	static Route route(Store st, User u, int way) {
		for (Route x : st.routes) {
			if (x.uid == u.uid && x.wayType == way) {
				return x;
			}
		}
		return null;
	}

	private static JSONArray routes(Store st, User u) {
		JSONArray list = new JSONArray();
		for (Route x : st.routes) {
			if (x.uid == u.uid) {
				list.add(obj("id", x.id, "uid", x.uid, "way_type", x.wayType, "froms", x.from, "tos", x.to,
						"from_gps", x.fromGps, "to_gps", x.toGps, "departure_time", x.departureTime, "flag", x.flag,
						"push_subway", x.pushSubway, "city_id", u.cityId, "city", u.city, "company", u.company,
						"update_time", x.updateTime));
			}
		}
		return list;
	}

	// ---- user shapes

	static JSONObject star(User u) {
		return obj("ca_star", u.caStar(), "ca_count", u.caCount, "pa_star", u.paStar(), "pa_count", u.paCount);
	}

	/** The full user (Person) as the app stores it. */
	static JSONObject person(Store st, User u) {
		int cc = CertApi.companyCert(st, u.uid), oc = CertApi.carCert(st, u.uid);
		int members = 0;
		for (User x : st.users.values()) {
			members += u.company.length() > 0 && u.company.equals(x.company) ? 1 : 0;
		}
		return obj("uid", u.uid, "tel", u.tel, "nickname", u.nickname, "gender", u.gender, "car", u.car,
				"company", u.company, "company_short", "", "company_id", "", "companyMembers", members,
				"city_id", u.cityId, "city", u.city, "host", u.host, "host_lat", u.hostLat, "host_lng", u.hostLng,
				"host_time", u.hostTime, "work", u.work, "work_lat", u.workLat, "work_lng", u.workLng,
				"work_time", u.workTime, "car_model", u.carModel, "car_color", u.carColor,
				"car_serial", u.carSerial, "car_imgurl", u.carImgurl, "imgurl", u.imgurl, "email", u.email,
				"authbyemail", u.authbyemail, "emchat_username", u.emchat, "is_emchat_user", 1,
				"invite_vcode", u.inviteCode, "balance", obj("TYPE_CNY", String.format("%.2f", u.balance)),
				"star", star(u), "cert_status", obj("company_cert", cc, "car_owner_cert", oc),
				"company_cert", cc, "car_owner_cert", oc,
				"cert", obj("user", obj("email", CertApi.flag(st, u.uid, 1), "badge", CertApi.flag(st, u.uid, 2)),
						"car_owner", obj("driver_license", CertApi.flag(st, u.uid, 3),
								"vehicle_license", CertApi.flag(st, u.uid, 4),
								"car_picture", CertApi.flag(st, u.uid, 5), "car_pic_url", u.carImgurl)));
	}

	/** The public profile (model user) embedded in pools and orders. */
	static JSONObject user(Store st, User u) {
		return obj("uid", u.uid, "nickname", u.nickname, "gender", u.gender, "imgurl", u.imgurl, "company",
				u.company, "company_short", "", "tel", u.tel, "emchat_username", u.emchat, "car_model", u.carModel,
				"car_color", u.carColor, "car_serial", u.carSerial, "star", star(u));
	}

	/** File extension of uploaded image bytes. */
	static String ext(byte[] b) {
		return b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? "png" : "jpg";
	}
}
