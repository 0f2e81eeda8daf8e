package com.zendania.DaDa.ui.order;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.ui.MainBoardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The passenger's orders after booking: the open list, going on board, the finished order. */
public class PassagerOrdersTest extends AppTestBase {

	/** A driver's pool leaving in `minutes` with one seat booked and paid by the passenger. */
	public static Store.Order bookedOrder(Store.User driver, Store.User passenger, int minutes, double price) {
		Store st = Backend.state();
		synchronized (st) {
			Store.Pool p = new Store.Pool();
			p.id = st.nextId();
			p.uid = driver.uid;
			p.timeType = 1;
			p.scheduleTime = Store.fmt(System.currentTimeMillis() + minutes * 60000L);
			p.from = "望京西";
			p.fromGps = "39.99,116.47";
			p.to = "中关村";
			p.toGps = "39.98,116.31";
			p.price = price;
			p.seatSum = 3;
			p.seatSubscribe = 1;
			p.flag = Config.d_WAITING_DEPARTURE;
			p.gid = "pool" + p.id;
			p.createTime = p.updateTime = Store.now();
			st.pools.add(p);
			Store.Order o = new Store.Order();
			o.id = st.nextId();
			o.poolId = p.id;
			o.uid = passenger.uid;
			o.orType = 1;
			o.price = o.balancePaid = price;
			o.flag = Config.p_WAITING_ABOARD;
			o.createTime = o.updateTime = o.payTime = Store.now();
			st.orders.add(o);
			return o;
		}
	}

	/** Opens the passenger's only open order from the order centre. */
	static OrderDetailPassagerAboardActivity openOrder(MainBoardActivity main) {
		click(main, R.id.tab_pinche_goto_order_center_passager);
		OrderCenterActivity center = followTo(main, OrderCenterActivity.class);
		ListView list = listOf(pullList(0, 1, 0), 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.order_item_bg).performClick();
		OrderDetailPassagerAboardActivity detail = followTo(center, OrderDetailPassagerAboardActivity.class);
		advance(10);
		return detail;
	}

	public static void confirmDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_confirm).performClick();
	}

	@Test
	public void bookedPassengerGoesOnBoardAndTheDriverIsPaid() {
		Store.User driver = user("13800000001", "王师傅", 1);
		Store.User passenger = user("13800000002", "小李", 0);
		Store.Order order = bookedOrder(driver, passenger, 10, 12);
		OrderDetailPassagerAboardActivity detail = openOrder(signIn(passenger.tel));
		click(detail, R.id.tv_aboard);
		confirmDialog();
		waitFor("on board", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "上车成功！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("已上车", text(detail, R.id.tv_last_state));
		assertEquals(Config.p_ABOARD, order.flag);
		pullDown(pullList(0, 1, 0));
		listOf(pullList(0, 1, 0), 0);
		assertEquals(12, driver.income, 0.001);
		assertEquals(12, driver.balance, 0.001);
	}

	@Test
	public void bookedPassengerCancelsAndIsRefunded() {
		Store.User passenger = user("13800000002", "小李", 0);
		Store.Order order = bookedOrder(user("13800000001", "王师傅", 1), passenger, 10, 12);
		OrderDetailPassagerAboardActivity detail = openOrder(signIn(passenger.tel));
		click(detail, R.id.tv_cancel_order);
		confirmDialog();
		waitFor("the cancel", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "取消订单成功！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_last_state).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.ll_common_buttons).getVisibility());
		assertEquals(Config.p_USER_CANCEL, order.flag);
		assertEquals(12, passenger.balance, 0.001);
	}
}
