/*
 * Tests the passenger's go-to-work wish screen: saving it, the drivers it matches in the order
 * centre, rotation, the save checks and an invite. passengerAndDriver seeds a passenger with home
 * and work points and a driver's booked pool whose ends lie near them. pick drives the map
 * screen's locator buttons. The tests then read routes, invites, notices and stored preferences.
 */
package com.zendania.DaDa.ui.route;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.ui.map.MapThreeButtonActivity;
import com.zendania.DaDa.ui.order.OrderCenterActivity;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The passenger's free-way wish (to work), the drivers it matches, and an invite to one of them. */
public class FreeWayWishTest extends AppTestBase {

	/** A passenger with home and company set, as registration leaves them, and a driver whose pool suits that way. */
	static Store.User[] passengerAndDriver() {
		Store.User passenger = user("13800000002", "小李", 0);
		passenger.host = "望京西";
		passenger.hostLat = 39.99;
		passenger.hostLng = 116.47;
		passenger.work = "中关村";
		passenger.workLat = 39.98;
		passenger.workLng = 116.31;
		Store.User driver = user("13800000001", "王师傅", 1);
		// 3600000L is one hour in milliseconds. 小张 is booked onto the pool, and then its ends are
		// set 0.001 degrees from the passenger's home and work.
		Store.Pool p = pool(driver, 3600000L, 3);
		book(p, user("13800000003", "小张", 0));
		p.fromGps = "39.991,116.471";
		p.toGps = "39.981,116.311";
		return new Store.User[] { passenger, driver };
	}

	/** Picks a point on the map screen with one of its locator buttons and hands the result back. */
	static void pick(Activity from, int locator) {
		MapThreeButtonActivity map = followTo(from, MapThreeButtonActivity.class);
		// The assertions below show the host locator filling the passenger's home and the company
		// locator filling the work point. Confirming and replying hands the point back to the wish
		// screen.
		click(map, locator);
		click(map, R.id.rl_top_confirm);
		reply(from, map);
	}

	@Test
	public void savedWishIsHeldByTheServerAndTheMatchingDriverShows() {
		Store.User[] users = passengerAndDriver();
		RouteChangeFreeWayGoWorkActivity wish = openWish(users[0].tel);
		click(wish, R.id.tv_choose_time);
		// Confirming the time dialog untouched keeps the time it opened with.
		confirmDialog();
		click(wish, R.id.tv_start_location);
		pick(wish, R.id.tv_host_locator);
		click(wish, R.id.tv_stop_location);
		pick(wish, R.id.tv_company_locator);
		click(wish, R.id.btn_save);
		OrderCenterActivity center = followTo(wish, OrderCenterActivity.class);
		Store.Route ro = Backend.state().routes.get(0);
		assertEquals(users[0].uid, ro.uid);
		assertEquals(1, ro.wayType);
		// The saved route holds the home and work names and points that the locators supplied,
		// with wayType 1.
		assertEquals("望京西 39.99,116.47 中关村 39.98,116.31", ro.from + " " + ro.fromGps + " " + ro.to + " " + ro.toGps);
		// The stored preference holds the departure time in milliseconds; it must match the
		// route's within 1000 ms.
		assertEquals(Store.time(ro.departureTime), Long.parseLong(SharedPreferenceUtil.read("KEY_PASSAGER_FREE_WAY_GO_WORK_SEND_CAR")), 1000);
		((ViewPager) center.findViewById(R.id.order_viewpager)).setCurrentItem(1);
		ListView drivers = listOf(pullList(1, 2, 1), 1);
		View row = drivers.getAdapter().getView(0, null, drivers);
		assertEquals("王师傅", text(row, R.id.nick_name));
		assertEquals("邀请", text(row, R.id.btn_click_order));
	}

	@Test
	public void turningTheScreenKeepsThePoolsAndDriversOfTheWish() {
		Store.User passenger = passengerAndDriver()[0];
		// Seeding the route lets the screen open with start and end already filled.
		route(passenger, "望京西", "39.99,116.47", "中关村", "39.98,116.31", DAY);
		RouteChangeFreeWayGoWorkActivity wish = openWish(passenger.tel);
		waitForText(wish, R.id.tv_start_location, "望京西");
		click(wish, R.id.btn_save);
		ActivityController<OrderCenterActivity> c = followController(wish, OrderCenterActivity.class);
		// Each page is rotated in turn; after recreation, the pools page and the drivers page
		// still list 王师傅.
		ListView pools = listOf(turnScreen(c, 0), 1);
		assertEquals("王师傅", text(pools.getAdapter().getView(0, null, pools), R.id.nick_name));
		ListView drivers = listOf(turnScreen(c, 1), 1);
		assertEquals("王师傅", text(drivers.getAdapter().getView(0, null, drivers), R.id.nick_name));
		c.pause().stop().destroy();
	}

	@Test
	public void wishWithoutTimeStartOrEndIsNotSaved() {
		RouteChangeFreeWayGoWorkActivity wish = openWish(passengerAndDriver()[0].tel);
		// The save checks run in order: time, then start, then end. None of the three refusals
		// stores a route.
		click(wish, R.id.btn_save);
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		click(wish, R.id.tv_choose_time);
		confirmDialog();
		click(wish, R.id.btn_save);
		assertEquals(wish.getString(R.string.please_input_right_aboard_location), ShadowToast.getTextOfLatestToast());
		click(wish, R.id.tv_start_location);
		pick(wish, R.id.tv_host_locator);
		click(wish, R.id.btn_save);
		assertEquals(wish.getString(R.string.please_input_right_company_location), ShadowToast.getTextOfLatestToast());
		assertEquals(0, Backend.state().routes.size());
	}

	@Test
	public void inviteReachesTheDriversInviteNotices() {
		Store.User[] users = passengerAndDriver();
		Store.Route ro = route(users[0], "望京西", "39.99,116.47", "中关村", "39.98,116.31", 3600000L);
		// The two preference keys are written directly: a send time one hour ahead and a publish
		// time of now.
		SharedPreferenceUtil.save("KEY_PASSAGER_FREE_WAY_GO_WORK_SEND_CAR", "" + (System.currentTimeMillis() + 3600000L));
		SharedPreferenceUtil.save("KEY_PASSAGER_FREE_WAY_GO_WORK_PUBLISH", "" + System.currentTimeMillis());
		orderCentre(signIn(users[0].tel), R.id.passager_free_car, 1);
		final PullToRefreshListView pull = pullList(1, 2, 1);
		ListView drivers = listOf(pull, 1);
		drivers.getAdapter().getView(0, null, drivers).findViewById(R.id.btn_click_order).performClick();
		confirmDialog();
		waitForToast("邀请已发送");
		Store.Invite invite = Backend.state().invites.get(0);
		assertEquals(users[1].uid, invite.carUid);
		// The newest notice must go to the driver, with list 2 and the invite's id as itemId.
		Store.Notice notice = Backend.state().notices.get(Backend.state().notices.size() - 1);
		assertEquals(users[1].uid, notice.uid);
		assertEquals(2, notice.list);
		assertEquals(invite.id, notice.itemId);
		// The text joins the from and to names with departureTime's characters 11 to 15, which for
		// a yyyy-MM-dd HH:mm:ss value is its HH:mm.
		assertEquals("亲，我在望京西，离你很近，我要到中关村，我想" + ro.departureTime.substring(11, 16) + "出发，可以和你一起拼车吗？", notice.desc);
		// After the invite, the list refreshes on its own, so the single row's button turning to
		// 已邀请 is polled.
		waitFor("the row marked invited", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView l = pull.getRefreshableView();
				return l.getAdapter().getCount() == 1 && "已邀请".equals(text(l.getAdapter().getView(0, null, l), R.id.btn_click_order));
			}
		});
	}
}
