/*
 * Stand-in for the app's backend server (stubs/backend): certification records (company email,
 * work badge, driver's licence, vehicle licence, car photo). No endpoint approves a record: review
 * stays with the operator, so records wait.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.Backend.Req;
import backend.Store.Cert;
import backend.Store.User;

import static backend.Backend.obj;
import static com.zendania.DaDa.enums.Enum_Certificate_state.HAS_SEND_MAIL;
import static com.zendania.DaDa.enums.Enum_Certificate_state.INVALIDATE;
import static com.zendania.DaDa.enums.Enum_Certificate_state.REVIEW_FAIL;
import static com.zendania.DaDa.enums.Enum_Certificate_state.REVIEW_SUCC;
import static com.zendania.DaDa.enums.Enum_Certificate_state.WAITING_REVIEW;
import static com.zendania.DaDa.enums.Enum_Certificate_type.TYPE_CAR;
import static com.zendania.DaDa.enums.Enum_Certificate_type.TYPE_DRIVER_LICENSE;
import static com.zendania.DaDa.enums.Enum_Certificate_type.TYPE_USER_BADGE;
import static com.zendania.DaDa.enums.Enum_Certificate_type.TYPE_USER_EMAIL;

/** Endpoints user/getUserCertInfo, user/setEmail, user/uploadCertPic and user/commitCertPic. */
class CertApi {

	static Object serve(Req r) {
		switch (r.path) {
		case "user/getUserCertInfo":
			return getUserCertInfo(r);
		case "user/setEmail":
			Cert mail = record(r.st, r.me().uid, TYPE_USER_EMAIL.getValue());
			mail.flag = HAS_SEND_MAIL.getValue();
			mail.createTime = Store.now();
			mail.value = r.me().email = r.s("email");
			return json(mail);
		case "user/uploadCertPic":
			return uploadCertPic(r);
		case "user/commitCertPic":
			JSONArray pics = r.p.getJSONArray("pics");
			for (Cert c : r.st.certs) {
				for (int k = 0; k < pics.size(); k++) {
					if (c.uid == r.me().uid && c.id == (int) Backend.num(pics.getJSONObject(k).get("id"))) {
						c.flag = WAITING_REVIEW.getValue();
					}
				}
			}
			return new JSONObject();
		default:
			return Backend.NONE;
		}
	}

	private static Object getUserCertInfo(Req r) {
		User u = r.me();
		int cc = companyCert(r.st, u.uid), rank = 0;
		for (User x : r.st.users.values()) {
			rank += cc == REVIEW_SUCC.getValue() && x.uid <= u.uid && x.company.equals(u.company)
					&& companyCert(r.st, x.uid) == cc ? 1 : 0;
		}
		return obj("user", obj("email", json(slot(r.st, u.uid, 1)), "badge", json(slot(r.st, u.uid, 2)),
				"company", obj("name", u.company, "logo", ""), "cert_rank", rank, "company_cert", cc),
				"car_owner", obj("driver_license", json(slot(r.st, u.uid, 3)),
						"vehicle_license", json(slot(r.st, u.uid, 4)), "car_picture", json(slot(r.st, u.uid, 5))));
	}

	/** Stores the photo of a record: a badge then waits for review; a driver's document waits to be committed. */
	private static Object uploadCertPic(Req r) {
		int type = (int) Backend.num(r.query.get("type"));
		Cert c = record(r.st, r.me().uid, type);
		c.value = Backend.saveImage(r.st, r.body, r.query.get("ext"));
		c.flag = (type == TYPE_USER_BADGE.getValue() ? WAITING_REVIEW : INVALIDATE).getValue();
		c.createTime = Store.now();
		if (type == TYPE_CAR.getValue()) {
			r.me().carImgurl = c.value;
		}
		return json(c);
	}

	static Cert slot(Store st, int uid, int type) {
		for (Cert c : st.certs) {
			if (c.uid == uid && c.type == type) {
				return c;
			}
		}
		return null;
	}

	/** The user's record of a type, made when missing. */
	private static Cert record(Store st, int uid, int type) {
		Cert c = slot(st, uid, type);
		if (c == null) {
			c = new Cert();
			c.id = st.nextId();
			c.uid = uid;
			c.type = type;
			c.createTime = Store.now();
			st.certs.add(c);
		}
		return c;
	}

	static int flag(Store st, int uid, int type) {
		Cert c = slot(st, uid, type);
		return c == null ? INVALIDATE.getValue() : c.flag;
	}

	/** Company certification: passed by email or badge; else waiting, mail sent, failed or none. */
	static int companyCert(Store st, int uid) {
		int e = flag(st, uid, 1), b = flag(st, uid, 2);
		for (int state : new int[] { REVIEW_SUCC.getValue(), WAITING_REVIEW.getValue(), HAS_SEND_MAIL.getValue(),
				REVIEW_FAIL.getValue() }) {
			if (e == state || b == state) {
				return state;
			}
		}
		return INVALIDATE.getValue();
	}

	/** Car owner certification: all three documents passed; any failed; all submitted (waiting); or none. */
	static int carCert(Store st, int uid) {
		int passed = 0, failed = 0, sent = 0;
		for (int type = TYPE_DRIVER_LICENSE.getValue(); type <= TYPE_CAR.getValue(); type++) {
			int f = flag(st, uid, type);
			passed += f == REVIEW_SUCC.getValue() ? 1 : 0;
			failed += f == REVIEW_FAIL.getValue() ? 1 : 0;
			sent += f == REVIEW_SUCC.getValue() || f == WAITING_REVIEW.getValue() ? 1 : 0;
		}
		return (passed == 3 ? REVIEW_SUCC : failed > 0 ? REVIEW_FAIL : sent == 3 ? WAITING_REVIEW : INVALIDATE)
				.getValue();
	}

	private static JSONObject json(Cert c) {
		return c == null ? obj("id", 0, "flag", INVALIDATE.getValue(), "value", "", "comment", "")
				: obj("id", c.id, "flag", c.flag, "value", c.value, "comment", c.comment, "create_time", c.createTime);
	}
}
