/*
 * Stand-in for the app's backend server (stubs/backend): content endpoints: splash, banners,
 * option pages, remark phrases, share texts, subway stations, update check and feedback.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import backend.Backend.Req;
import backend.Store.Feedback;

import static backend.Backend.obj;

/** Endpoints app/splash, user/adBannerList, profile/*, subway/getCloseSubways, user/forceUpdate, feedback. */
class MiscApi {
	/** How far and how many stations subway/getCloseSubways answers. */
	static final double SUBWAY_KM = 5;
	static final int SUBWAY_MAX = 10;

	static Object serve(Req r) {
		switch (r.path) {
		case "app/splash":
			return obj("android", obj("splash_android_720", Data.IMG + Data.SPLASH_720,
					"splash_android_1080", Data.IMG + Data.SPLASH_1080));
		case "user/adBannerList":
			return obj("pas", banners(Data.BANNERS_PAS), "car", banners(Data.BANNERS_CAR));
		case "profile/getAllOpt":
			JSONObject opt = new JSONObject(true);
			for (String[] p : Data.OPT_PAGES) {
				opt.put(p[0], Data.WEB + p[1]);
			}
			return opt;
		case "profile/getOptByKey": // key 1, the only one the app asks for
			return new JSONArray(new ArrayList<Object>(Arrays.asList(Data.PHRASES)));
		case "profile/shareText":
			return shareText(r);
		case "subway/getCloseSubways":
			return closeSubways(r.d("lat"), r.d("lng"));
		case "user/forceUpdate":
			return obj("force", 0);
		case "feedback/feedback":
			Feedback f = new Feedback();
			f.uid = r.me().uid;
			f.content = r.s("content");
			f.time = Store.now();
			r.st.feedbacks.add(f);
			return new JSONObject();
		default:
			return Backend.NONE;
		}
	}

	private static JSONArray banners(String[][] table) {
		JSONArray list = new JSONArray();
		for (String[] b : table) {
			list.add(obj("img", Data.IMG + b[0], "href", Data.WEB + b[2]));
		}
		return list;
	}

	private static Object shareText(Req r) {
		String code = r.user == null ? "" : r.user.inviteCode;
		for (String[] s : Data.SHARES) {
			if (s[0].equals(r.s("type"))) {
				return obj("title", s[1], "content", String.format(s[2], code), "link", Data.WEB + "/download.html");
			}
		}
		throw Backend.fail("未知的分享类型");
	}

	/** The known stations within SUBWAY_KM of the point, nearest first. */
	private static Object closeSubways(double lat, double lng) {
		List<JSONObject> list = new ArrayList<>();
		for (Object[] s : Data.SUBWAYS) {
			double d = Store.km(lat, lng, (Double) s[2], (Double) s[3]);
			if (d <= SUBWAY_KM) {
				list.add(station((String) s[0], (Double) s[2], (Double) s[3], Store.r2(d)));
			}
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(a.getDoubleValue("dist"), b.getDoubleValue("dist"));
			}
		});
		return new JSONArray(new ArrayList<Object>(list.subList(0, Math.min(SUBWAY_MAX, list.size()))));
	}

	/** A station (SubwayPoint) with its lines when the stand-in knows it. */
	static JSONObject station(String name, double lat, double lng, double dist) {
		JSONArray lines = new JSONArray();
		for (Object[] s : Data.SUBWAYS) {
			if (s[0].equals(name)) {
				lines.addAll(Arrays.asList(((String) s[1]).split(",")));
			}
		}
		return obj("name", name, "lines", lines, "lat", lat, "lng", lng, "dist", dist, "gps", lat + "," + lng);
	}
}
