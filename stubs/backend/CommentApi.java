/*
 * Stand-in for the app's backend server (stubs/backend): ratings after a ride: the tags, adding a
 * comment (which changes the rated user's stars), the comments about a user, and one's own.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendania.DaDa.enums.Enum_Order_Comment_Type;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Req;
import backend.Store.Comment;
import backend.Store.Order;
import backend.Store.Pool;
import backend.Store.User;

import static backend.Backend.obj;

/** Endpoints Comment/*. */
class CommentApi {

	static Object serve(Req r) {
		switch (r.path) {
		case "Comment/tags":
			JSONArray tags = new JSONArray();
			for (Object[] t : Data.TAGS) {
				tags.add(obj("id", t[0], "name", t[1]));
			}
			return tags;
		case "Comment/addComment":
			return addComment(r);
		case "Comment/userComments":
			return userComments(r);
		case "Comment/getMyComment":
			for (Comment c : r.st.comments) {
				if (c.orderId == r.i("order_id") && c.uid == r.me().uid) {
					return comment(r.st, c);
				}
			}
			throw Backend.fail("暂无评价");
		default:
			return Backend.NONE;
		}
	}

	/**
	 * One comment per order and author: the passenger rates the driver (as car owner), the driver
	 * rates the passenger. Answers the rated user's new average.
	 */
	private static Object addComment(Req r) {
		User me = r.me();
		Order o = r.st.order(r.i("order_id"));
		Pool p = o == null ? null : r.st.pool(o.poolId);
		if (p == null || me.uid != o.uid && me.uid != p.uid) {
			throw Backend.fail("订单不存在");
		}
		if (OrderApi.myComment(r.st, o.id, me.uid).getIntValue("has_comment") == 1) {
			throw Backend.fail("您已评价过该订单");
		}
		Comment c = new Comment();
		c.id = r.st.nextId();
		c.orderId = o.id;
		c.uid = me.uid;
		boolean ratesDriver = me.uid == o.uid;
		c.targetUid = ratesDriver ? p.uid : o.uid;
		c.type = (ratesDriver ? Enum_Order_Comment_Type.CAR_OWNER : Enum_Order_Comment_Type.PASSENGER).getValue();
		c.star = r.d("star");
		c.text = r.s("comment");
		c.createTime = Store.now();
		JSONArray tags = r.p.getJSONArray("tags");
		for (int k = 0; k < tags.size(); k++) {
			c.tags.add((int) Backend.num(tags.getJSONObject(k).get("id")));
		}
		r.st.comments.add(c);
		User target = r.st.user(c.targetUid);
		if (ratesDriver) {
			target.caSum += c.star;
			target.caCount++;
		} else {
			target.paSum += c.star;
			target.paCount++;
		}
		return obj("user_star", ratesDriver ? target.caStar() : target.paStar());
	}

	/** Comments about a user of one type, newest first, with the stars, count and tag rates. */
	private static Object userComments(Req r) {
		User u = r.st.user(r.i("uid"));
		if (u == null) {
			throw Backend.fail("用户不存在");
		}
		List<Comment> list = new ArrayList<>();
		for (Comment c : r.st.comments) {
			if (c.targetUid == u.uid && c.type == r.i("type")) {
				list.add(0, c);
			}
		}
		JSONArray tags = new JSONArray();
		for (Object[] t : Data.TAGS) {
			int n = 0;
			for (Comment c : list) {
				n += c.tags.contains(t[0]) ? 1 : 0;
			}
			tags.add(obj("id", t[0], "percent", list.isEmpty() ? 0 : Math.round(100f * n / list.size())));
		}
		JSONArray out = new JSONArray();
		for (Comment c : PoolApi.page(list, r.i("offset"), r.i("size"))) {
			out.add(comment(r.st, c));
		}
		return obj("star", UserApi.star(u), "comment_count", list.size(), "comment", out, "tags", tags);
	}

	private static JSONObject comment(Store st, Comment c) {
		User author = st.user(c.uid);
		JSONArray tags = new JSONArray();
		for (Object[] t : Data.TAGS) {
			if (c.tags.contains(t[0])) {
				tags.add(obj("id", t[0], "name", t[1]));
			}
		}
		return obj("id", c.id, "order_id", c.orderId, "nickname", author.nickname, "tel", author.tel,
				"star", c.star, "comment", c.text, "create_time", c.createTime, "tags", tags);
	}
}
