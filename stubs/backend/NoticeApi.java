/*
 * Stand-in for the app's backend server (stubs/backend): the system and invite notices that the
 * other endpoints leave for a user (cancels, payments, coupons, invites).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.zendania.DaDa.enums.Enum_JPush;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Req;
import backend.Store.Notice;

import static backend.Backend.obj;

/** Endpoint app/noticeList. */
class NoticeApi {

	static Object serve(Req r) {
		if (!"app/noticeList".equals(r.path)) {
			return Backend.NONE;
		}
		return noticeList(r);
	}

	/**
	 * The user's notices of one list (mt 1 system, 2 invite), newest first: action 1 those newer
	 * than last_id, action 2 those older (last_id 0: from the newest). remove_red 1 marks the list read.
	 */
	private static Object noticeList(Req r) {
		int list = r.i("mt"), last = r.i("last_id"), size = r.i("size");
		boolean newer = r.i("action") == 1;
		List<Notice> found = new ArrayList<>();
		for (Notice n : r.st.notices) {
			if (n.uid == r.me().uid && n.list == list && (last == 0 || (newer ? n.id > last : n.id < last))) {
				found.add(0, n);
			}
			if (n.uid == r.me().uid && n.list == list && r.i("remove_red") == 1) {
				n.read = true;
			}
		}
		JSONArray out = new JSONArray();
		for (Notice n : PoolApi.page(found, 0, size)) {
			int kind = n.list == 2 ? Enum_JPush.SYS_INVITE.getValue() : n.mt;
			out.add(obj("id", n.id, "mt", n.mt, "title", n.title, "desc", n.desc, "create_time", n.time,
					"item_id", n.itemId, "extras", obj("mt", kind, "iid", n.itemId, "wt", n.wt, "uurl", n.uurl,
							"iurl", n.iurl)));
		}
		return obj("list", out);
	}
}
