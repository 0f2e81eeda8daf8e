/*
 * Runs the passenger side of booking: pools are seeded, found in the nearby list or on the order
 * centre after saving a route, opened, paid through ChargePincheActivity and cancelled. detail
 * chains nearby with a tap on a row's booking button. pay adds the confirm dialog and follows to
 * the payment screen, and payFromBalance confirms there and replies the result to the detail.
 * Assertions then read the backend's pool seatSubscribe, orders, charges and user balances.
 */
package com.zendania.DaDa.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.ui.BenefitCodeActivity;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.ui.account.ChargePincheActivity;
import com.zendania.DaDa.ui.route.RouteChangeFreeWayGoWorkActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * A passenger finds a pool another driver published (nearby, or matching their route), opens it,
 * books a seat paid from balance and coupon, and cancels it. The location stand-in's fix is
 * 39.9150,116.4040.
 */
public class PassengerBookingTest extends AppTestBase {
	/**
	 * Every test signs in with this number, so each one creates a user with TEL before opening a
	 * screen.
	 */
	static final String TEL = "13800000002";

	static Store.Pool pool() {
		// The default pool: driver 老王, DAY as its time argument and 3 seats; its rows show 天安门 to
		// 中关村 at a price of 12.
		return pool(user("13900000001", "老王", 1), DAY, 3);
	}

	static Store.Pool pool(Store.User driver, String from, String fromGps) {
		// Only the start is moved, which places pools at chosen distances from the fix.
		Store.Pool p = pool(driver, DAY, 3);
		p.from = from;
		p.fromGps = fromGps;
		return p;
	}

	/** Signs in, opens 附近的车 on the main board and waits for the list. */
	static OrderPassagerNearByActivity nearby() {
		MainBoardActivity board = signIn(TEL);
		click(board, R.id.passager_near_by);
		OrderPassagerNearByActivity near = followTo(board, OrderPassagerNearByActivity.class);
		advance(300);
		// The list is awaited before the caller reads or taps its rows.
		waitForRows(list(near, R.id.listView), -1);
		return near;
	}

	/** Taps 抢座 on the first nearby pool: its detail opens. */
	static OrderDetailPassagerRobActivity detail() {
		OrderPassagerNearByActivity near = nearby();
		// Tapping the row's 抢座 button, not the row itself, opens the booking detail.
		OrderDetailPassagerRobActivity d = tapRow(list(near, R.id.listView), R.id.btn_click_order, near, OrderDetailPassagerRobActivity.class);
		advance(100);
		return d;
	}

	/** Taps 确认拼车, confirms the prepay dialog and gets the payment screen. */
	static ChargePincheActivity pay(OrderDetailPassagerRobActivity d) {
		click(d, R.id.tv_confirm_pinche);
		confirmDialog();
		return followTo(d, ChargePincheActivity.class);
	}

	/** Pays the seat from the balance alone and hands the payment's result back to the detail. */
	static void payFromBalance(OrderDetailPassagerRobActivity d) {
		ChargePincheActivity charge = pay(d);
		// With no payment method ticked, confirming pays from the balance alone.
		click(charge, R.id.tv_charge_comfirm);
		reply(d, charge);
	}

	@Test
	public void passengerNearAPoolSeesItInTheNearbyList() {
		Store.User driver = user("13900000001", "老王", 1);
		// Four pools: 东单 to the east, the default at 天安门, a full one at the fix itself, and one in
		// 天津.
		pool(driver, "东单", "39.9080,116.4180");
		pool(driver, DAY, 3);
		// seatSubscribe 3 fills all 3 seats, so this pool must not be listed although it sits at
		// the fix.
		pool(driver, "已满", "39.9150,116.4040").seatSubscribe = 3;
		pool(driver, "天津", "39.1250,117.1900");
		user(TEL, "小李", 0);
		ListView list = list(nearby(), R.id.listView);
		// Only the default pool and 东单 are listed. The full pool is left out, and so is 天津, which
		// is about 110 km from the fix. The row at 140 m comes before 东单.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).contains("老王 | 天安门 | 140米 | 中关村 | 12 | 元 | 抢座"));
		assertTrue(row(list, 1), row(list, 1).contains("东单"));
	}

	@Test
	public void passengerSeesPoolsMatchingTheirRouteToWorkAndOpensOne() {
		pool();
		route(user(TEL, "小李", 0), "王府井", "39.9140,116.4100", "海淀", "39.9800,116.3100", DAY);
		// The seeded route loads into the screen after it opens, so its start text is awaited
		// before saving.
		RouteChangeFreeWayGoWorkActivity route = openWish(TEL);
		waitForText(route, R.id.tv_start_location, "王府井");
		click(route, R.id.btn_save);
		// Its own controller, so that leaving it clears the order centre's cached tabs.
		ActivityController<OrderCenterActivity> c = followController(route, OrderCenterActivity.class);
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.order_viewpager);
		ListView list = listOf((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.listView), -1);
		// 0.5km is the distance from 王府井 to the pool's start at 天安门, which is about 0.006 degrees
		// of longitude away.
		assertTrue(row(list, 0), row(list, 0).contains("老王 | 天安门 | 0.5km | 中关村 | 0.6km | 12"));
		OrderDetailPassagerRobActivity d = tapRow(list, R.id.btn_click_order, c.get(), OrderDetailPassagerRobActivity.class);
		advance(100);
		assertEquals("座位3 剩3座", text(d, R.id.tv_seats));
		c.pause().stop().destroy();
	}

	@Test
	public void passengerWhoseCouponCoversThePriceBooksASeat() {
		Store.Pool p = pool();
		Store.User me = user(TEL, "小李", 0);
		// A 20 coupon covers the 12 price, so nothing is due and the balance stays 0.
		Store.Coupon coupon = Backend.state().addCoupon(me.uid, "新人券", 20, 30);
		OrderDetailPassagerRobActivity d = detail();
		assertEquals("老王", text(d, R.id.nick_name));
		assertEquals("座位3 剩3座", text(d, R.id.tv_seats));
		assertNotNull("the route is drawn", d.overlay);

		ChargePincheActivity charge = pay(d);
		click(charge, R.id.rl_coupon);
		BenefitCodeActivity pick = followTo(charge, BenefitCodeActivity.class);
		ListView coupons = waitForRows(list(pick, R.id.listView), -1);
		// The coupon is chosen by clicking its row's root view; reply hands BenefitCodeActivity's
		// result back to the payment screen.
		coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.root_view).performClick();
		reply(charge, pick);
		assertEquals("20.0元新人券", text(charge, R.id.tv_coupon));
		// 20 less 12 leaves nothing due, shown as 0.00.
		assertEquals("0.00 元", text(charge, R.id.tv_need_charge));
		click(charge, R.id.tv_charge_comfirm);
		reply(d, charge);
		waitForToast("抢座成功！");

		assertEquals(View.VISIBLE, d.findViewById(R.id.ll_long_click_cancel).getVisibility());
		assertEquals(1, p.seatSubscribe);
		Store.Order o = Backend.state().orders.get(0);
		assertEquals(me.uid, o.uid);
		assertEquals(Config.p_WAITING_ABOARD, o.flag);
		// The coupon is marked used by the new order's id.
		assertEquals(o.id, coupon.usedOrder);
		assertEquals(0, me.balance, 0.001);
	}

	@Test
	public void passengerWhoseBalanceFallsShortGetsPaymentFailedAndNothingIsBooked() {
		Store.Pool p = pool();
		// A balance of 5 against a price of 12 leaves the 7.00 due that is asserted below.
		user(TEL, "小李", 0).balance = 5;
		OrderDetailPassagerRobActivity d = detail();
		// The detail asks for the balance that the payment screen reads when it opens.
		waitFor("the balance", () -> DaDaApplication.getInstance().getAccount_money() == 5);
		ChargePincheActivity charge = pay(d);
		assertEquals("7.00 元", text(charge, R.id.tv_need_charge));
		click(charge, R.id.tv_charge_comfirm);
		// Confirming with nothing ticked is refused with a toast; alipay is then ticked.
		assertEquals("请勾选支付方式", ShadowToast.getTextOfLatestToast());
		click(charge, R.id.rb_alipay);
		click(charge, R.id.tv_charge_comfirm);
		// The failed payment keeps the screen open, books no seat, creates no order and leaves the
		// charge unpaid.
		waitForToast("支付失败");
		assertFalse(charge.isFinishing());
		assertEquals(0, p.seatSubscribe);
		assertTrue(Backend.state().orders.isEmpty());
		assertFalse(Backend.state().charges.get(0).paid);
	}

	/** The balance was spent elsewhere after the screen read it: the server answers 4001. */
	@Test
	public void serverFindingTheBalanceShortOffersATopUp() {
		Store.Pool p = pool();
		Store.User me = user(TEL, "小李", 0);
		me.balance = 20;
		OrderDetailPassagerRobActivity d = detail();
		waitFor("the balance", () -> DaDaApplication.getInstance().getAccount_money() == 20);
		// Lowering the balance after the screen read 20 lets the screen pay from the balance while
		// the server finds only 5.
		me.balance = 5;
		payFromBalance(d);
		waitFor("the top-up offer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The latest dialog may be null, or may lack the content view, until the offer
				// shows, so both are checked before the text.
				Dialog last = ShadowDialog.getLatestDialog();
				TextView content = last == null ? null : (TextView) last.findViewById(R.id.tv_content);
				return content != null && last.isShowing()
						&& "账户余额不足，是否进行充值？".equals(content.getText().toString());
			}
		});
		assertEquals(0, p.seatSubscribe);
		assertTrue(Backend.state().orders.isEmpty());
		assertEquals(5, me.balance, 0.001);
		// Accepting the offer opens the payment screen again.
		confirmDialog();
		followTo(d, ChargePincheActivity.class);
	}

	@Test
	public void cancelFreesTheSeat() {
		Store.Pool p = pool();
		Store.User me = user(TEL, "小李", 0);
		me.balance = 20;
		OrderDetailPassagerRobActivity d = detail();
		waitFor("the balance on the detail", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return DaDaApplication.getInstance().getAccount_money() == 20f;
			}
		});
		payFromBalance(d);
		waitForToast("抢座成功！");
		assertEquals(1, p.seatSubscribe);
		// Paying 12 from 20 leaves 8; cancelling must put back the 20 and free the seat.
		assertEquals(8, me.balance, 0.001);

		// Cancel is bound to a long click on this view.
		d.findViewById(R.id.ll_long_click_cancel).performLongClick();
		confirmDialog();
		waitForToast("取消订单成功！");
		assertEquals(View.VISIBLE, d.findViewById(R.id.tv_last_state).getVisibility());
		assertEquals(0, p.seatSubscribe);
		assertEquals(Config.p_USER_CANCEL, Backend.state().orders.get(0).flag);
		assertEquals(20, me.balance, 0.001);
	}
}
