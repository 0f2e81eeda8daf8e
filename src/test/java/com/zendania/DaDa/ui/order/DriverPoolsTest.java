package com.zendania.DaDa.ui.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.order.OrderFather;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.ui.ChatActivity;
import com.zendania.DaDa.ui.DetailActivity;
import com.zendania.DaDa.ui.MainBoardActivity;

import com.zendania.DaDa.fragment.FragmentFactoryOfOrder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver's side of orders: the order centre, a pool's detail, its cancels. */
public class DriverPoolsTest extends AppTestBase {

	Store.User driver, passenger;
	ActivityController<OrderCenterActivity> centre;

	@Before
	public void users() {
		FragmentFactoryOfOrder.clearAll(); // the tabs' fragments are cached statically; no centre was closed
		driver = user("13800000001", "老王", 1);
		passenger = user("13800000002", "小李", 2);
	}

	/** A pool the driver published (as pool/caAdd leaves it), departing at the given time. */
	Store.Pool pool(long departure, int seats) {
		Store.Pool p = new Store.Pool();
		p.id = Backend.state().nextId();
		p.uid = driver.uid;
		p.timeType = 1;
		p.scheduleTime = Store.fmt(departure);
		p.from = "西直门";
		p.fromGps = "39.94,116.35";
		p.to = "国贸";
		p.toGps = "39.91,116.46";
		p.price = 12;
		p.seatSum = seats;
		p.flag = Config.d_NORMAL;
		p.gid = "pool" + p.id;
		p.createTime = p.updateTime = Store.now();
		Backend.state().pools.add(p);
		return p;
	}

	/** The passenger's paid seat in the pool, as pool/paRobPool leaves it. */
	Store.Order book(Store.Pool p) {
		Store.Order o = new Store.Order();
		o.id = Backend.state().nextId();
		o.poolId = p.id;
		o.uid = passenger.uid;
		o.orType = 1;
		o.price = o.balancePaid = p.price;
		o.flag = Config.p_WAITING_ABOARD;
		o.createTime = o.updateTime = o.payTime = Store.now();
		Backend.state().orders.add(o);
		p.seatSubscribe++;
		p.flag = Config.d_WAITING_DEPARTURE;
		return o;
	}

	Store.Pool bookedPool() {
		Store.Pool p = pool(System.currentTimeMillis() + 86400000L, 3);
		book(p);
		return p;
	}

	/** Opens the order centre from the main board and waits for its open tab's rows. */
	OrderCenterActivity openCentre() {
		MainBoardActivity board = signIn(driver.tel);
		click(board, R.id.tab_pinche_goto_order_center);
		centre = Robolectric.buildActivity(OrderCenterActivity.class, shadowOf(board).getNextStartedActivity()).setup();
		waitFor("the pool rows", () -> rows(centre.get(), R.id.listView) != null
				&& rows(centre.get(), R.id.listView).getCount() > 0);
		advance(20);
		return centre.get();
	}

	/** Opens the detail of the centre's first row and waits for its rows. */
	OrderDetailDriverActivity openDetail(OrderCenterActivity centre) {
		centre.findViewById(R.id.order_item_bg).performClick();
		final OrderDetailDriverActivity detail = followTo(centre, OrderDetailDriverActivity.class);
		waitFor("the order rows", () -> rows(detail, R.id.listView_order_driver).getCount() > 0);
		advance(20);
		return detail;
	}

	static ListView rows(android.app.Activity a, int id) {
		View v = a.findViewById(id);
		return v == null || v instanceof ListView ? (ListView) v
				: ((com.zendania.DaDa.widget.refresh.PullToRefreshListView) v).getRefreshableView();
	}

	static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	static void touch(View v, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Drags the row to the left with a finger, then taps the menu item the drag uncovered. */
	static void swipeAndTapDelete(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) {
			touch(list, MotionEvent.ACTION_MOVE, x - i * list.getWidth() / 20f, y);
		}
		touch(list, MotionEvent.ACTION_UP, x - list.getWidth() / 2f, y);
		shadowOf(Looper.getMainLooper()).idle();
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		touch(list, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void confirmDialog(String expected) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(expected, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
		d.findViewById(R.id.btn_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bookedPoolShowsInOrderCentreAndDetailShowsPassenger() {
		Store.Pool p = bookedPool();
		OrderCenterActivity centre = openCentre();
		assertEquals("座位数:3   已坐:1", rowText(rows(centre, R.id.listView), 0, R.id.tv_seat_sum));
		OrderDetailDriverActivity detail = openDetail(centre);
		ListView rows = rows(detail, R.id.listView_order_driver);
		assertEquals("the passenger and two empty seats", 3, rows.getCount());
		assertEquals("小李", rowText(rows, 0, R.id.nick_name));
		assertEquals("已预付", rowText(rows, 0, R.id.tv_state));
		assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.order_item_bg).getVisibility());

		detail.findViewById(R.id.rl_tv_contact_him).performClick();
		DetailActivity contact = followTo(detail, DetailActivity.class);
		click(contact, R.id.btn_contact_chat);
		shadowOf(detail).receiveResult(shadowOf(detail).peekNextStartedActivityForResult().intent,
				shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
		assertEquals(passenger.emchat, followTo(detail, ChatActivity.class).getToChatUsername());

		click(detail, R.id.go_into_group_chat);
		assertEquals(p.gid, followTo(detail, ChatActivity.class).getToChatUsername());
	}

	@Test
	public void swipingRowsCancelsThePassengersOrderAndAnEmptySeat() {
		Store.Pool p = bookedPool();
		Store.Order o = Backend.state().orders.get(0);
		OrderDetailDriverActivity detail = openDetail(openCentre());
		ListView rows = rows(detail, R.id.listView_order_driver);
		swipeAndTapDelete(rows, 0);
		confirmDialog("确定要删除该子订单？");
		waitFor("the toast", () -> "取消子订单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Config.p_CAR_OWNER_CANCEL, o.flag);
		assertEquals("the seat is free again", 0, p.seatSubscribe);
		assertEquals(Config.d_NORMAL, p.flag);
		assertEquals(12.0, passenger.balance, 0.001);
		assertEquals("已取消", rowText(rows, 0, R.id.tv_state));

		swipeAndTapDelete(rows, 2);
		confirmDialog("确定要删除该座位？");
		waitFor("the seat row gone", () -> rows.getCount() == 2);
		advance(20);
		assertEquals(2, p.seatSum);
	}

	@Test
	public void cancellingThePoolMovesItAndItsOrdersToCancelled() {
		Store.Pool timedOut = pool(System.currentTimeMillis() - 1000, 2);
		Store.Pool p = bookedPool();
		Store.Order o = Backend.state().orders.get(0);
		OrderDetailDriverActivity detail = openDetail(openCentre());
		assertEquals("取消行程", text(detail, R.id.tv_top_confirm_tv));
		click(detail, R.id.rl_top_confirm);
		confirmDialog("确定取消行程？");
		waitFor("the toast", () -> "取消行程成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Config.d_HAVE_ORDER_CANCEL, p.flag);
		assertEquals(Config.p_CAR_OWNER_CANCEL, o.flag);
		assertEquals(12.0, passenger.balance, 0.001);
		assertEquals("已取消", rowText(rows(detail, R.id.listView_order_driver), 0, R.id.tv_state));
		assertEquals(View.GONE, detail.findViewById(R.id.rl_top_confirm).getVisibility());

		detail.finish();
		centre.pause().resume();
		ListView pools = rows(centre.get(), R.id.listView);
		waitFor("the pools refreshed", () -> ((OrderFather) pools.getAdapter().getItem(0)).getFlag() == 4);
		advance(20);
		assertEquals(2, pools.getCount());
		assertEquals(View.VISIBLE, pools.getChildAt(0).findViewById(R.id.iv_cancel_flag).getVisibility());
		pools.getChildAt(1).findViewById(R.id.order_item_bg).performClick();
		OrderDetailDriverCancelActivity cancelled = followTo(centre.get(), OrderDetailDriverCancelActivity.class);
		assertEquals("超时取消", text(cancelled, R.id.tv_status));
		assertEquals(Config.d_AUTO_CANCEL, timedOut.flag);
	}
}
