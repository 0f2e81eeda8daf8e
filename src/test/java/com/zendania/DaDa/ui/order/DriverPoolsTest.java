/*
 * Covers the driver's order centre and pool detail against the in-memory store. A booking shows in
 * seat counts and passenger rows. Swipe menus cancel a passenger order or remove an empty seat.
 * The top button cancels a pool, and the finished tab pages on a pull-up. users() seeds the driver
 * and passenger before each test. The class keeps the centre's ActivityController so a test can
 * cycle it to force a reload or rebuild it. The checks read the Store objects directly: flags,
 * seatSubscribe, seatSum, and the passenger's balance.
 */
package com.zendania.DaDa.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.order.OrderFather;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.ui.ChatActivity;
import com.zendania.DaDa.ui.DetailActivity;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The driver's side of orders: the order centre, a pool's detail, its cancels. */
public class DriverPoolsTest extends AppTestBase {

	Store.User driver, passenger;
	/**
	 * Set by openCentre; tests that cycle or rebuild the centre use it rather than the returned
	 * activity.
	 */
	ActivityController<OrderCenterActivity> centre;

	/** The centre's tab fragments are cached statically until a centre closes; no test closes one. */
	@Before
	public void users() {
		driver = user("13800000001", "老王", 1);
		passenger = user("13800000002", "小李", 2);
	}

	Store.Pool bookedPool() {
		// A three-seat pool one day ahead, with one seat booked by the passenger.
		Store.Pool p = pool(driver, DAY, 3);
		book(p, passenger);
		return p;
	}

	/** Opens the order centre from the main board (kept as a controller to resume it) and waits for its rows. */
	OrderCenterActivity openCentre() {
		MainBoardActivity board = signIn(driver.tel);
		click(board, R.id.tab_pinche_goto_order_center);
		centre = followController(board, OrderCenterActivity.class);
		// Waits for the pool list to fill; the short advance then lets the rows settle.
		listOf((PullToRefreshListView) centre.get().findViewById(R.id.listView), -1);
		advance(20);
		return centre.get();
	}

	/** Opens the detail of the centre's first row and waits for its rows. */
	OrderDetailDriverActivity openDetail(OrderCenterActivity centre) {
		// findViewById returns the first match in the tree, which is the first row's background.
		centre.findViewById(R.id.order_item_bg).performClick();
		final OrderDetailDriverActivity detail = followTo(centre, OrderDetailDriverActivity.class);
		waitForRows(list(detail, R.id.listView_order_driver), -1);
		advance(20);
		return detail;
	}

	static void touch(View v, int action, float x, float y) {
		// Down time 0 with the current event time; the event is recycled after dispatch because
		// MotionEvent objects are pooled.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Drags the row to the left with a finger, then taps the menu item the drag uncovered. */
	static void swipeAndTapDelete(ListView list, int position) {
		// getChildAt counts only visible children, so the adapter position is shifted by the first
		// visible one.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The drag starts 10 px inside the right edge, at the row's vertical middle.
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		// Ten moves of width/20 each add up to half the width. For example, with a width of 400
		// the finger goes from 390 to 190 in 20 px steps.
		for (int i = 1; i <= 10; i++) {
			touch(list, MotionEvent.ACTION_MOVE, x - i * list.getWidth() / 20f, y);
		}
		touch(list, MotionEvent.ACTION_UP, x - list.getWidth() / 2f, y);
		// Idling the main looper lets the uncovered menu settle before the tap.
		shadowOf(Looper.getMainLooper()).idle();
		// A tap at the starting point, which now lies on the uncovered menu item.
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		touch(list, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bookedPoolShowsInOrderCentreAndDetailShowsPassenger() {
		Store.Pool p = bookedPool();
		OrderCenterActivity centre = openCentre();
		assertEquals("座位数:3   已坐:1", text(list(centre, R.id.listView).getChildAt(0), R.id.tv_seat_sum));
		OrderDetailDriverActivity detail = openDetail(centre);
		ListView rows = list(detail, R.id.listView_order_driver);
		// Three rows: the booked one and two empty-seat rows whose backgrounds are invisible.
		assertEquals("the passenger and two empty seats", 3, rows.getCount());
		assertEquals("小李", text(rows.getChildAt(0), R.id.nick_name));
		assertEquals("已预付", text(rows.getChildAt(0), R.id.tv_state));
		assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.order_item_bg).getVisibility());

		// Contact and then chat lead to a chat with the passenger's chat id; the group button
		// leads to the pool's group id.
		detail.findViewById(R.id.rl_tv_contact_him).performClick();
		DetailActivity contact = followTo(detail, DetailActivity.class);
		click(contact, R.id.btn_contact_chat);
		reply(detail, contact);
		assertEquals(passenger.emchat, followTo(detail, ChatActivity.class).getToChatUsername());

		click(detail, R.id.go_into_group_chat);
		assertEquals(p.gid, followTo(detail, ChatActivity.class).getToChatUsername());
	}

	@Test
	public void turningTheScreenKeepsThePoolsOfTheCentre() {
		bookedPool();
		openCentre();
		// turnScreen rebuilds the centre, and the seat text must survive the rebuild.
		ListView pools = listOf(turnScreen(centre, 0), 1);
		assertEquals("座位数:3   已坐:1", text(pools.getAdapter().getView(0, null, pools), R.id.tv_seat_sum));
	}

	@Test
	public void swipingRowsCancelsThePassengersOrderAndAnEmptySeat() {
		Store.Pool p = bookedPool();
		Store.Order o = Backend.state().orders.get(0);
		OrderDetailDriverActivity detail = openDetail(openCentre());
		ListView rows = list(detail, R.id.listView_order_driver);
		swipeAndTapDelete(rows, 0);
		confirmDialog("确定要删除该子订单？");
		waitForToast("取消子订单成功");
		assertEquals(Config.p_CAR_OWNER_CANCEL, o.flag);
		// Cancelling the only order drops the booked count to 0, returns the pool to its normal
		// flag, and leaves the passenger's balance at 12.0.
		assertEquals("the seat is free again", 0, p.seatSubscribe);
		assertEquals(Config.d_NORMAL, p.flag);
		assertEquals(12.0, passenger.balance, 0.001);
		assertEquals("已取消", text(rows.getChildAt(0), R.id.tv_state));

		// Row 2 is an empty seat; removing it leaves two rows and a seatSum of 2.
		swipeAndTapDelete(rows, 2);
		confirmDialog("确定要删除该座位？");
		waitForRows(rows, 2);
		advance(20);
		assertEquals(2, p.seatSum);
	}

	@Test
	public void cancellingThePoolMovesItAndItsOrdersToCancelled() {
		// A pool already past its time, which the last check expects the server to have
		// auto-cancelled.
		Store.Pool timedOut = pool(driver, -1000, 2);
		Store.Pool p = bookedPool();
		Store.Order o = Backend.state().orders.get(0);
		OrderDetailDriverActivity detail = openDetail(openCentre());
		assertEquals("取消行程", text(detail, R.id.tv_top_confirm_tv));
		click(detail, R.id.rl_top_confirm);
		confirmDialog("确定取消行程？");
		waitForToast("取消行程成功");
		assertEquals(Config.d_HAVE_ORDER_CANCEL, p.flag);
		assertEquals(Config.p_CAR_OWNER_CANCEL, o.flag);
		assertEquals(12.0, passenger.balance, 0.001);
		assertEquals("已取消", text(list(detail, R.id.listView_order_driver).getChildAt(0), R.id.tv_state));
		// Once the pool is cancelled, the top button is gone.
		assertEquals(View.GONE, detail.findViewById(R.id.rl_top_confirm).getVisibility());

		detail.finish();
		// Closing the detail and cycling the centre makes it reload; the wait lasts until the
		// first row reports flag 4.
		centre.pause().resume();
		ListView pools = list(centre.get(), R.id.listView);
		waitFor("the pools refreshed", () -> ((OrderFather) pools.getAdapter().getItem(0)).getFlag() == 4);
		advance(20);
		// Two rows: the cancelled pool first with its cancel mark, then the timed-out one, whose
		// detail shows the timeout status.
		assertEquals(2, pools.getCount());
		assertEquals(View.VISIBLE, pools.getChildAt(0).findViewById(R.id.iv_cancel_flag).getVisibility());
		pools.getChildAt(1).findViewById(R.id.order_item_bg).performClick();
		OrderDetailDriverCancelActivity cancelled = followTo(centre.get(), OrderDetailDriverCancelActivity.class);
		assertEquals("超时取消", text(cancelled, R.id.tv_status));
		assertEquals(Config.d_AUTO_CANCEL, timedOut.flag);
	}

	@Test
	public void completeTabShowsRidesAndLoadsMoreOnPullUp() {
		// Eleven rides from 20 down to 10 days back, plus one future pool; ten rows load first,
		// and the pull-up brings the eleventh.
		for (int i = 0; i < 11; i++) {
			ride(pool(driver, -(20 - i) * DAY, 3), passenger);
		}
		pool(driver, DAY, 3);
		OrderCenterActivity c = openCentre();
		// The indicator's first child holds the tab views; clicking index 1 selects that tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) c.findViewById(R.id.indicator)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		ViewPager pager = (ViewPager) c.findViewById(R.id.order_viewpager);
		// The list is reached through the pager adapter's fragment at index 1.
		ListView done = listOf((PullToRefreshListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
				.findViewById(R.id.listView), 10);
		advance(20);
		assertEquals("坐 1 位", text(done.getChildAt(0), R.id.tv_seat_sum));
		// The list's parent is the pull-to-refresh wrapper that the pull-up needs.
		pullUp((PullToRefreshListView) done.getParent());
		waitForRows(done, 11);
	}

	@Test
	public void cancellingAPoolNobodyBookedFromItsSentPanelClosesIt() {
		Store.Pool p = pool(driver, DAY, 3);
		// The detail's sent panel shows this count as the number of passengers the pool was sent
		// to.
		p.matchCount = 4;
		OrderCenterActivity c = openCentre();
		c.findViewById(R.id.order_item_bg).performClick();
		OrderDetailDriverActivity detail = followTo(c, OrderDetailDriverActivity.class);
		waitForText(detail, R.id.tv_have_send_to_counts, "已发送给 4 位顺路乘客");
		assertEquals("取消发布", text(detail, R.id.tv_top_confirm_tv));
		click(detail, R.id.rl_top_confirm);
		confirmDialog("确定取消行程？");
		waitForToast("取消行程成功");
		// With no bookings, cancelling sets the no-order-cancel flag and closes the detail.
		assertEquals(Config.d_NO_ORDER_CANCEL, p.flag);
		assertTrue(detail.isFinishing());
	}
}
