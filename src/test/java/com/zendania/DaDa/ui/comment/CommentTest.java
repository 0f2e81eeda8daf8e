package com.zendania.DaDa.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.ui.order.OrderCenterActivity;
import com.zendania.DaDa.ui.order.OrderDetailDriverActivity;
import com.zendania.DaDa.ui.order.OrderDetailPassagerFinishedActivity;
import com.zendania.DaDa.ui.order.PassagerOrdersTest;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Rating the other side of a finished trip, and the comments about me. */
public class CommentTest extends AppTestBase {

	/** A trip of yesterday the passenger rode (on board, the driver paid). */
	static Store.Order finishedOrder(Store.User driver, Store.User passenger) {
		Store.Order o = PassagerOrdersTest.bookedOrder(driver, passenger, -24 * 60, 12);
		o.flag = Config.p_ABOARD;
		Backend.state().pool(o.poolId).flag = Config.d_COMPLETE;
		return o;
	}

	static void waitForToast(final String text) {
		waitFor(text, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Hands an activity's result back to the one that started it. */
	static void returnTo(Activity from, Activity done) {
		shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	@Test
	public void passengersRatingChangesTheDriversStars() {
		final Store.User driver = user("13800000001", "王师傅", 1);
		Store.User passenger = user("13800000002", "小李", 0);
		Store.Order order = finishedOrder(driver, passenger);
		MainBoardActivity main = signIn(passenger.tel);
		click(main, R.id.tab_pinche_goto_order_center_passager);
		OrderCenterActivity center = followTo(main, OrderCenterActivity.class);
		((android.support.v4.view.ViewPager) center.findViewById(R.id.order_viewpager)).setCurrentItem(1);
		ListView list = listOf(pullList(1, 1, 0), 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.order_item_bg).performClick();
		final OrderDetailPassagerFinishedActivity detail = followTo(center, OrderDetailPassagerFinishedActivity.class);
		advance(10);
		click(detail, R.id.btn_comment);
		CommentDriverActivity rate = followTo(detail, CommentDriverActivity.class);
		((RatingBar) rate.findViewById(R.id.ratingBar_star)).setRating(4);
		type(rate, R.id.et_comment, "准时 礼貌");
		click(rate, R.id.btn_commit);
		waitForToast("评论成功");
		assertEquals(4, driver.caStar(), 0.001);
		returnTo(detail, rate);
		waitFor("my comment on the order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "准时礼貌".equals(text(detail, R.id.content));
			}
		});

		MainBoardActivity driverBoard = signIn(driver.tel);
		click(driverBoard, R.id.ll_tab_my_comment);
		final MyCommentFromPassagerActivity mine = followTo(driverBoard, MyCommentFromPassagerActivity.class);
		waitFor("the driver's comments", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "4.0".equals(text(mine, R.id.tv_comment_score));
			}
		});
		ListView comments = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
		assertEquals(1, comments.getAdapter().getCount());
		StringBuilder row = new StringBuilder();
		visibleTexts(comments.getAdapter().getView(0, null, comments), row);
		assertTrue(row.toString(), row.toString().matches("小李 \\| [0-9.]+ \\| 准时礼貌 \\| "));
	}

	@Test
	public void driversRatingWithATagShowsInCommentFinish() {
		Store.User driver = user("13800000001", "王师傅", 1);
		final Store.User passenger = user("13800000002", "小李", 0);
		finishedOrder(driver, passenger);
		MainBoardActivity main = signIn(driver.tel);
		click(main, R.id.tab_pinche_goto_order_center);
		OrderCenterActivity center = followTo(main, OrderCenterActivity.class);
		((android.support.v4.view.ViewPager) center.findViewById(R.id.order_viewpager)).setCurrentItem(1);
		ListView pools = listOf(pullList(1, 0, 0), 1);
		pools.getAdapter().getView(0, null, pools).findViewById(R.id.order_item_bg).performClick();
		OrderDetailDriverActivity detail = followTo(center, OrderDetailDriverActivity.class);
		final ListView orders = (ListView) detail.findViewById(R.id.listView_order_driver);
		waitFor("the pool's order", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return orders != null && orders.getAdapter() != null && orders.getAdapter().getCount() > 0;
			}
		});
		orders.getAdapter().getView(0, null, orders).findViewById(R.id.rl_tv_state).performClick();
		final CommentPassagerActivity rate = followTo(detail, CommentPassagerActivity.class);
		waitFor("the tags", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(rate, R.id.tag_1_str).length() > 0;
			}
		});
		click(rate, R.id.cb_on_time);
		((RatingBar) rate.findViewById(R.id.ratingBar_star)).setRating(5);
		type(rate, R.id.et_comment, "很准时");
		click(rate, R.id.btn_commit);
		waitForToast("评论成功");
		assertEquals(5, passenger.paStar(), 0.001);
		final CommentFinishActivity shown = followTo(rate, CommentFinishActivity.class);
		waitFor("the comment", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "很准时".equals(text(shown, R.id.tv_comment));
			}
		});
		StringBuilder seen = new StringBuilder();
		visibleTexts(shown.findViewById(R.id.ll_comment_tags), seen);
		assertEquals(text(rate, R.id.tag_1_str) + " | ", seen.toString());
		assertEquals(5, ((RatingBar) shown.findViewById(R.id.ratingBar_star)).getRating(), 0.001);
		shown.onBackPressed();
		returnTo(rate, shown);
		returnTo(detail, rate);
		assertEquals("已评价", ((TextView) orders.getAdapter().getView(0, null, orders).findViewById(R.id.tv_state)).getText().toString());
	}

	@Test
	public void ratingWithoutStarOrTextIsRefused() {
		Store.User passenger = user("13800000002", "小李", 0);
		finishedOrder(user("13800000001", "王师傅", 1), passenger);
		MainBoardActivity main = signIn(passenger.tel);
		click(main, R.id.tab_pinche_goto_order_center_passager);
		OrderCenterActivity center = followTo(main, OrderCenterActivity.class);
		((android.support.v4.view.ViewPager) center.findViewById(R.id.order_viewpager)).setCurrentItem(1);
		ListView list = listOf(pullList(1, 1, 0), 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("去评价", ((TextView) row.findViewById(R.id.btn_click_order)).getText().toString());
		row.findViewById(R.id.btn_click_order).performClick();
		CommentDriverActivity rate = followTo(center, CommentDriverActivity.class);
		type(rate, R.id.et_comment, "很好");
		click(rate, R.id.btn_commit);
		assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());
		((RatingBar) rate.findViewById(R.id.ratingBar_star)).setRating(3);
		type(rate, R.id.et_comment, "  ");
		click(rate, R.id.btn_commit);
		assertEquals("请输入评论", ((TextView) rate.findViewById(R.id.et_comment)).getError().toString());
		advance(100);
		assertEquals(0, Backend.state().comments.size());
	}
}
