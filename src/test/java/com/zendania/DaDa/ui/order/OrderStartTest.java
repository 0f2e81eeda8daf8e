/*
 * Drives a signed-in driver through the two trip-publishing screens on the main board, and checks
 * the pool the backend stores plus one refused time choice. signInDriver seeds a user with a car
 * and signs in. publish picks the end on the map, waits for the price, sets tomorrow 08:00 in the
 * time dialog, publishes, and polls the backend until it holds exactly one pool. spin sets a
 * NumberPicker and fires its change listener by hand, so the screen reacts as it would to a
 * scroll.
 */
package com.zendania.DaDa.ui.order;

import static com.zendania.DaDa.ui.map.MapInputActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.NumberPicker;

import backend.Backend;
import backend.Store;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.StandIn;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.ui.map.MapThreeButtonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

/** A driver publishes a trip to work or elsewhere from the main board. */
public class OrderStartTest extends AppTestBase {

	private static MainBoardActivity signInDriver(String tel) {
		// The user gets a car before signing in, which the driver buttons clicked by the tests
		// below rely on.
		car(user(tel, "老王", 1));
		return signIn(tel);
	}

	@Test
	public void driverPublishesGoWorkTripAndSeesItsDetail() {
		// A passenger whose way to work matches the trip below.
		route(user("13900000032", "小张", 0), "天安门", "39.915,116.404", "国贸", "39.958,116.468", DAY);

		MainBoardActivity board = signInDriver("13900000031");
		click(board, R.id.go_work_role_driver);
		final OrderStartGoWorkActivity start = followTo(board, OrderStartGoWorkActivity.class);
		// Offsets 0,0 confirm the map where it opens; the returned Address is what the pool's from
		// and fromGps must match below.
		Address from = pick(start, MapThreeButtonActivity.class, R.id.tv_aboard_location, 0, 0);
		click(start, R.id.btn_choose_seat);
		// Grid item 1 is the second choice, shown as 2 seats and stored as seatSum 2.
		shadowOf((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_choose)).performItemClick(1);
		assertEquals("2\n座位", text(start, R.id.tv_choose_seat));
		Store.Pool p = publish(start);

		// The go-to-work screen stores timeType 1, while the other-trip screen in the next test
		// stores 3.
		assertEquals(1, p.timeType);
		assertEquals(from.getKey(), p.from);
		assertEquals(from.getLat() + "," + from.getLng(), p.fromGps);
		assertEquals(2, p.seatSum);
		assertEquals("the stand-in's two-seat price of this 8.7 km trip", 9.0, p.price, 0);
		// Expected schedule: tomorrow's date as yyyy-MM-dd plus 08:00:00, matching the date index
		// 1, hour 8 and minute index 0 that publish spins.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()) + " 08:00:00", p.scheduleTime);

		MainBoardActivity back = followTo(start, MainBoardActivity.class);
		// Publishing returns to the main board, which goes on to the driver's order detail. The
		// sent-to count for the one matching passenger seeded above is waited for rather than read
		// at once.
		waitForText(followTo(back, OrderDetailDriverActivity.class), R.id.tv_have_send_to_counts, "已发送给 1 位顺路乘客");
	}

	@Test
	public void otherTripStartsFromTheLocationFix() {
		MainBoardActivity board = signInDriver("13900000033");
		click(board, R.id.go_work_other_driver);
		OrderStartOtherActivity start = followTo(board, OrderStartOtherActivity.class);
		// The start field is filled from this location fix, so its description is awaited before
		// publishing. The pool's fromGps must then equal the fix as latitude,longitude.
		LatLng fix = StandIn.home();
		waitForText(start, R.id.tv_aboard_location, "我的位置(" + StandIn.describe(fix) + " 附近)");
		Store.Pool p = publish(start);
		assertEquals(3, p.timeType);
		assertEquals(fix.latitude + "," + fix.longitude, p.fromGps);
	}

	@Test
	public void timeTenMinutesAheadIsRefused() {
		MainBoardActivity board = signInDriver("13900000034");
		click(board, R.id.go_work_role_driver);
		OrderStartGoWorkActivity start = followTo(board, OrderStartGoWorkActivity.class);
		click(start, R.id.tv_choose_time);
		Dialog picker = ShadowDialog.getLatestDialog();
		Calendar soon = Calendar.getInstance();
		// The day is kept so the date picker gets index 0 while now plus ten minutes is still
		// today, or 1 when it crosses midnight, e.g. 23:55 becomes 00:05 tomorrow.
		int today = soon.get(Calendar.DAY_OF_YEAR);
		soon.add(Calendar.MINUTE, 10);
		spin(picker, R.id.np_date, soon.get(Calendar.DAY_OF_YEAR) == today ? 0 : 1);
		spin(picker, R.id.np_hour, soon.get(Calendar.HOUR_OF_DAY));
		// The minute picker counts five-minute steps, so minute 47 gives index 9, that is :45.
		spin(picker, R.id.np_minute, soon.get(Calendar.MINUTE) / 5);
		confirmDialog();

		// The screen refuses the time with a toast, keeps the dialog open and leaves the time
		// field empty.
		assertEquals("请选择大于当前20分钟的时间", ShadowToast.getTextOfLatestToast());
		assertTrue(picker.isShowing());
		assertEquals("", text(start, R.id.tv_choose_time));
	}

	/** Picks the end by dragging the map and tomorrow 08:00, publishes, and returns the server's pool. */
	private static Store.Pool publish(final OrderStartBaseActivity start) {
		// Dragging the map by -6000,4000 moves the end away from where the map opens. The price
		// text ending in 元/位 is awaited before the time is chosen.
		pick(start, MapThreeButtonActivity.class, R.id.tv_company, -6000, 4000);
		waitFor("the price", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(start, R.id.tv_price).endsWith("元/位");
			}
		});
		click(start, R.id.tv_choose_time);
		Dialog picker = ShadowDialog.getLatestDialog();
		spin(picker, R.id.np_date, 1);
		spin(picker, R.id.np_hour, 8);
		spin(picker, R.id.np_minute, 0);
		confirmDialog();
		assertEquals("明天 08:00", text(start, R.id.tv_choose_time));

		click(start, R.id.btn_publish_order);
		// Success is judged on the backend, not the screen, and the poll expects exactly one pool,
		// so callers must not have created any pool beforehand.
		waitFor("the pool on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Backend.state().pools.size() == 1;
			}
		});
		// Pool 0 is the only pool, the one just published.
		return Backend.state().pools.get(0);
	}

	/** Turns a picker of the dialog to the value, as the user's scroll does. */
	private static void spin(Dialog d, int id, int value) {
		NumberPicker np = (NumberPicker) d.findViewById(id);
		// The old value is read first so the listener gets the real old/new pair.
		int old = np.getValue();
		np.setValue(value);
		// setValue does not notify the OnValueChangeListener, so the listener is fetched through
		// the shadow and called directly.
		shadowOf(np).getOnValueChangeListener().onValueChange(np, old, value);
	}
}
