/*
 * Plays both sides of a finished trip and checks each rating on the screens and in the stored
 * users. Each test seeds a driver, a passenger and a three-seat pool one day in the past that the
 * passenger rode in, signs in, and opens the order centre with tab argument 1. The passenger rates
 * the driver through CommentDriverActivity, which changes the driver's star average. The driver
 * rates the passenger with a tag through CommentPassagerActivity, which then opens
 * CommentFinishActivity. The last test checks that local refusals send nothing.
 */
package com.zendania.DaDa.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.ui.order.OrderCenterActivity;
import com.zendania.DaDa.ui.order.OrderDetailDriverActivity;
import com.zendania.DaDa.ui.order.OrderDetailPassagerFinishedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Rating the other side of a finished trip, and the comments about me. */
public class CommentTest extends AppTestBase {

	@Test
	public void passengersRatingChangesTheDriversStars() {
		Store.User driver = user("13800000001", "王师傅", 1);
		Store.User passenger = user("13800000002", "小李", 0);
		Store.Pool trip = pool(driver, -DAY, 3);
		ride(trip, passenger);
		OrderCenterActivity center = orderCentre(signIn(passenger.tel), R.id.tab_pinche_goto_order_center_passager, 1);
		OrderDetailPassagerFinishedActivity detail = tapRow(listOf(pullList(1, 1, 0), 1), R.id.order_item_bg, center,
				OrderDetailPassagerFinishedActivity.class);
		// A short clock advance lets the detail screen load its data.
		advance(10);
		// scheduleTime is read as "yyyy-MM-dd…", so characters 5–7 give the month and 8–10 the
		// day, which together form the "MM月dd日" prefix the start time must begin with.
		String day = trip.scheduleTime.substring(5, 7) + "月" + trip.scheduleTime.substring(8, 10) + "日";
		assertTrue(text(detail, R.id.start_time), text(detail, R.id.start_time).startsWith(day));
		click(detail, R.id.btn_comment);
		CommentDriverActivity rate = followTo(detail, CommentDriverActivity.class);
		((RatingBar) rate.findViewById(R.id.ratingBar_star)).setRating(4);
		type(rate, R.id.et_comment, "准时 礼貌");
		click(rate, R.id.btn_commit);
		waitForToast("评论成功");
		// A single rating of 4 makes the driver's average exactly 4.
		assertEquals(4, driver.caStar(), 0.001);
		// reply hands the rating screen's result back to the detail screen, which reloads and
		// shows the comment with the typed space gone.
		reply(detail, rate);
		waitForText(detail, R.id.content, "准时礼貌");

		MainBoardActivity driverBoard = signIn(driver.tel);
		click(driverBoard, R.id.ll_tab_my_comment);
		MyCommentFromPassagerActivity mine = followTo(driverBoard, MyCommentFromPassagerActivity.class);
		// The driver's own comment page shows the score to one decimal.
		waitForText(mine, R.id.tv_comment_score, "4.0");
		ListView comments = list(mine, R.id.listView);
		assertEquals(1, comments.getAdapter().getCount());
		// The row is the rater's nickname, a number, and the comment text, joined with " | ".
		assertTrue(row(comments, 0), row(comments, 0).matches("小李 \\| [0-9.]+ \\| 准时礼貌 \\| "));
	}

	@Test
	public void driversRatingWithATagShowsInCommentFinish() {
		Store.User driver = user("13800000001", "王师傅", 1);
		Store.User passenger = user("13800000002", "小李", 0);
		ride(pool(driver, -DAY, 3), passenger);
		OrderCenterActivity center = orderCentre(signIn(driver.tel), R.id.tab_pinche_goto_order_center, 1);
		OrderDetailDriverActivity detail = tapRow(listOf(pullList(1, 0, 0), 1), R.id.order_item_bg, center, OrderDetailDriverActivity.class);
		ListView orders = waitForRows((ListView) detail.findViewById(R.id.listView_order_driver), -1);
		final CommentPassagerActivity rate = tapRow(orders, R.id.rl_tv_state, detail, CommentPassagerActivity.class);
		// The tag labels arrive after the screen opens, so the first tag checkbox is clicked only
		// once its label has text.
		waitFor("the tags", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(rate, R.id.tag_1_str).length() > 0;
			}
		});
		click(rate, R.id.cb_on_time);
		((RatingBar) rate.findViewById(R.id.ratingBar_star)).setRating(5);
		// Quotes check that the text survives the round trip; the finish screen must show it
		// exactly as typed.
		type(rate, R.id.et_comment, "很\"准时\"");
		click(rate, R.id.btn_commit);
		waitForToast("评论成功");
		assertEquals(5, passenger.paStar(), 0.001);
		CommentFinishActivity shown = followTo(rate, CommentFinishActivity.class);
		waitForText(shown, R.id.tv_comment, "很\"准时\"");
		// The finish screen lists only the chosen tag; texts joins the view texts with " | ".
		assertEquals(text(rate, R.id.tag_1_str) + " | ", texts(shown.findViewById(R.id.ll_comment_tags)));
		assertEquals(5, ((RatingBar) shown.findViewById(R.id.ratingBar_star)).getRating(), 0.001);
		// Back from the finish screen, the results are then passed down the stack so that the
		// order row refreshes to its rated state.
		shown.onBackPressed();
		reply(rate, shown);
		reply(detail, rate);
		assertEquals("已评价", text(orders.getAdapter().getView(0, null, orders), R.id.tv_state));
	}

	@Test
	public void ratingWithoutStarOrTextIsRefused() {
		Store.User passenger = user("13800000002", "小李", 0);
		ride(pool(user("13800000001", "王师傅", 1), -DAY, 3), passenger);
		OrderCenterActivity center = orderCentre(signIn(passenger.tel), R.id.tab_pinche_goto_order_center_passager, 1);
		ListView list = listOf(pullList(1, 1, 0), 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("去评价", text(row, R.id.btn_click_order));
		// The row's own button leads straight to the rating screen, without the detail screen.
		row.findViewById(R.id.btn_click_order).performClick();
		CommentDriverActivity rate = followTo(center, CommentDriverActivity.class);
		type(rate, R.id.et_comment, "很好");
		click(rate, R.id.btn_commit);
		// Without a star, the refusal is a toast rather than an error on the field.
		assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());
		((RatingBar) rate.findViewById(R.id.ratingBar_star)).setRating(3);
		// A comment of spaces only counts as empty.
		type(rate, R.id.et_comment, "  ");
		click(rate, R.id.btn_commit);
		assertEquals("请输入评论", ((TextView) rate.findViewById(R.id.et_comment)).getError().toString());
		// A short advance gives any stray request time to land; the store must still hold no
		// comments.
		advance(100);
		assertEquals(0, Backend.state().comments.size());
	}
}
