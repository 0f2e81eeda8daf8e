/*
 * Exercises the coupon list and the invite page, both opened from the main board after
 * withTenCoupons has seeded ten coupons on the server for the signed-in user. Two tests change the
 * server state while the list is open and use pull-up and pull-down to check that the list
 * follows. The invite test checks the address loaded into the web view and that an unfinished
 * share leaves the screen open without thanks.
 */
package com.zendania.DaDa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.BenefitCode;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Coupons and inviting friends, from the side menu. */
public class BenefitCodeActivityTest extends AppTestBase {

	@Test
	public void addingAnotherUsersInviteCodeShowsNewCouponAndPullUpLoadsMore() {
		// A second user whose invite code gets redeemed. Only their invite code and uid are used.
		Store.User friend = user("13800000002", "老李", 1);
		MainBoardActivity main = withTenCoupons(user("13800000001", "小王", 0));
		click(main, R.id.ll_tab_mine_benefit_code);
		BenefitCodeActivity coupons = followTo(main, BenefitCodeActivity.class);
		// Waiting for ten rows confirms that the seeded coupons loaded before anything changes.
		final ListView list = waitForRows(list(coupons, R.id.listView), 10);
		type(coupons, R.id.et_add_coupon_code, friend.inviteCode);
		((ViewGroup) coupons.findViewById(R.id.et_add_coupon_code).getParent()).getChildAt(1).performClick();
		waitFor("the new coupon", new Callable<Boolean>() {
			public Boolean call() {
				// The redeemed coupon is expected as the top row, ahead of the seeded ones.
				return "好友邀请券".equals(((BenefitCode) list.getAdapter().getItem(0)).getName());
			}
		});
		assertEquals("添加优惠券成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(coupons, R.id.et_add_coupon_code));
		assertTrue(row(list, 0), row(list, 0).startsWith("5.0 | 元 | 好友邀请券 | 有效期至："));
		// The seeded coupons take indices 0 to 9. After the redemption a coupon exists at index
		// 11, and it must belong to the friend.
		assertEquals("the friend's reward", friend.uid, Backend.state().coupons.get(11).uid);

		// Eleven rows appear only after pull-up loads more, with the first seeded coupon at the
		// end.
		pullUp((PullToRefreshListView) coupons.findViewById(R.id.listView));
		waitForRows(list, 11);
		assertEquals("旧券0", ((BenefitCode) list.getAdapter().getItem(10)).getName());
	}

	@Test
	public void pullDownDropsACouponUsedMeanwhile() {
		MainBoardActivity main = withTenCoupons(user("13800000001", "小王", 0));
		click(main, R.id.ll_tab_mine_benefit_code);
		BenefitCodeActivity coupons = followTo(main, BenefitCodeActivity.class);
		ListView list = waitForRows(list(coupons, R.id.listView), 10);
		// Marks one seeded coupon as used directly in the server state while the list is open, so
		// the app is not told.
		for (Store.Coupon c : Backend.state().coupons) {
			if ("旧券0".equals(c.name)) {
				c.usedOrder = 1;
			}
		}
		// Pull-down reloads the list. Nine rows without that coupon's name show that the used
		// coupon is dropped.
		pullDown((PullToRefreshListView) coupons.findViewById(R.id.listView));
		waitForRows(list, 9);
		for (int i = 0; i < 9; i++) {
			assertNotEquals("旧券0", ((BenefitCode) list.getAdapter().getItem(i)).getName());
		}
	}

	/** The user with ten coupons signs in. */
	private static MainBoardActivity withTenCoupons(Store.User u) {
		// Seeds the coupons before sign-in so the first load already sees all ten.
		for (int i = 0; i < 10; i++) {
			Backend.state().addCoupon(u.uid, "旧券" + i, 2, 10);
		}
		return signIn(u.tel);
	}

	@Test
	public void inviteFriendsLoadsTheInvitePageAndShareReportsNotShared() {
		Store.User u = user("13800000001", "小王", 0);
		MainBoardActivity main = withTenCoupons(u);
		click(main, R.id.ll_invite_friends);
		final InviteFriendsWithBenefitCodeActivity invite = followTo(main, InviteFriendsWithBenefitCodeActivity.class);
		final WebView web = (WebView) invite.findViewById(R.id.web_view);
		// Polls until the web view has been given a URL, because the page load starts
		// asynchronously.
		waitFor("the invite page", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		// The expected address builds the uid through UIUtils.getEncryptedUid, so it follows that
		// function rather than a fixed value.
		assertEquals("http://carpool.example/page/invite.html?uid=" + UIUtils.getEncryptedUid("" + u.uid) + "&from=app",
				shadowOf(web).getLastLoadedUrl());

		click(invite, R.id.weixin);
		waitFor("the share content", new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the most recent dialog to close, which marks the share content as
				// fetched.
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		// No share is completed, so the thank-you toast must not appear and the invite screen must
		// stay open.
		assertNotEquals("感谢您的分享", ShadowToast.getTextOfLatestToast());
		assertFalse(invite.isFinishing());
	}
}
