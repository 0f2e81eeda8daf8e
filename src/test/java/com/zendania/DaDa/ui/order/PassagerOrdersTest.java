/*
 * Seeds a driver's pool with a passenger booked onto it, signs the passenger in and opens the
 * order from the order centre, then checks boarding, cancelling and a screen rotation. openOrder
 * is shared by the first two tests. The assertions read the backend's own order and user objects,
 * so changes made on the server show without reloading.
 */
package com.zendania.DaDa.ui.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.ui.MainBoardActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The passenger's orders after booking: the open list, going on board, the finished order. */
public class PassagerOrdersTest extends AppTestBase {

	/** Opens the passenger's only open order from the order centre. */
	static OrderDetailPassagerAboardActivity openOrder(MainBoardActivity main) {
		OrderCenterActivity center = orderCentre(main, R.id.tab_pinche_goto_order_center_passager, 0);
		ListView list = listOf(pullList(0, 1, 0), 1);
		OrderDetailPassagerAboardActivity detail = tapRow(list, R.id.order_item_bg, center, OrderDetailPassagerAboardActivity.class);
		// advance(10) runs before the detail is handed back, so callers tap its buttons only
		// afterwards.
		advance(10);
		return detail;
	}

	@Test
	public void bookedPassengerGoesOnBoardAndTheDriverIsPaid() {
		Store.User driver = user("13800000001", "王师傅", 1);
		Store.User passenger = user("13800000002", "小李", 0);
		// 10 * 60000L is ten minutes in milliseconds and 3 the seat count; book returns the
		// backend's order, whose flag the taps below change.
		Store.Order order = book(pool(driver, 10 * 60000L, 3), passenger);
		OrderDetailPassagerAboardActivity detail = openOrder(signIn(passenger.tel));
		click(detail, R.id.tv_aboard);
		confirmDialog();
		waitForToast("上车成功！");
		assertEquals("已上车", text(detail, R.id.tv_last_state));
		assertEquals(Config.p_ABOARD, order.flag);
		// After boarding, the list is pulled down to refresh. The driver's income and balance then
		// both stand at 12, the seat's price.
		pullDown(pullList(0, 1, 0));
		listOf(pullList(0, 1, 0), 0);
		assertEquals(12, driver.income, 0.001);
		assertEquals(12, driver.balance, 0.001);
	}

	@Test
	public void bookedPassengerCancelsAndIsRefunded() {
		Store.User passenger = user("13800000002", "小李", 0);
		Store.Order order = book(pool(user("13800000001", "王师傅", 1), 10 * 60000L, 3), passenger);
		OrderDetailPassagerAboardActivity detail = openOrder(signIn(passenger.tel));
		click(detail, R.id.tv_cancel_order);
		confirmDialog();
		waitForToast("取消订单成功！");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_last_state).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.ll_common_buttons).getVisibility());
		assertEquals(Config.p_USER_CANCEL, order.flag);
		// Cancelling puts the 12 paid back on the passenger's balance.
		assertEquals(12, passenger.balance, 0.001);
	}

	@Test
	public void turningTheScreenKeepsTheOpenOrder() {
		Store.User passenger = user("13800000002", "小李", 0);
		book(pool(user("13800000001", "王师傅", 1), 10 * 60000L, 3), passenger);
		MainBoardActivity main = signIn(passenger.tel);
		click(main, R.id.tab_pinche_goto_order_center_passager);
		ActivityController<OrderCenterActivity> c = followController(main, OrderCenterActivity.class);
		// turnScreen recreates page 0 of the order centre through its controller; the open order's
		// row must still name the driver.
		ListView orders = listOf(turnScreen(c, 0), 1);
		assertEquals("王师傅", text(orders.getAdapter().getView(0, null, orders), R.id.nick_name));
		// The test owns this controller, so it ends the activity's lifecycle itself.
		c.pause().stop().destroy();
	}
}
