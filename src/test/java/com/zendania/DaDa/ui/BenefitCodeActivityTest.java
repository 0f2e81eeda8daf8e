package com.zendania.DaDa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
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
		Store.User friend = user("13800000002", "老李", 1);
		Store.User u = user("13800000001", "小王", 0);
		for (int i = 0; i < 10; i++) {
			Backend.state().addCoupon(u.uid, "旧券" + i, 2, 10);
		}
		MainBoardActivity main = signIn(u.tel);
		click(main, R.id.ll_tab_mine_benefit_code);
		final BenefitCodeActivity coupons = followTo(main, BenefitCodeActivity.class);
		final ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.listView)).getRefreshableView();
		waitFor("the first page", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 10;
			}
		});
		type(coupons, R.id.et_add_coupon_code, friend.inviteCode);
		((ViewGroup) coupons.findViewById(R.id.et_add_coupon_code).getParent()).getChildAt(1).performClick();
		waitFor("the new coupon", new Callable<Boolean>() {
			public Boolean call() {
				return "好友邀请券".equals(((BenefitCode) list.getAdapter().getItem(0)).getName());
			}
		});
		assertEquals("添加优惠券成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(coupons, R.id.et_add_coupon_code));
		StringBuilder row = new StringBuilder();
		visibleTexts(list.getAdapter().getView(0, null, list), row);
		assertTrue(row.toString(), row.toString().startsWith("5.0 | 元 | 好友邀请券 | 有效期至："));
		assertEquals("the friend's reward", friend.uid, Backend.state().coupons.get(11).uid);

		list.setSelection(9);
		pullUp(coupons.findViewById(R.id.listView));
		waitFor("the next page", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 11;
			}
		});
		assertEquals("旧券0", ((BenefitCode) list.getAdapter().getItem(10)).getName());
	}

	/** A finger drags the view up by 250 px and lets go. */
	private static void pullUp(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		int[] ys = { 300, 150, 50, 50 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, ys[i], 0));
		}
	}

	@Test
	public void inviteFriendsLoadsTheInvitePageAndShareReportsNotShared() {
		Store.User u = user("13800000001", "小王", 0);
		for (int i = 0; i < 10; i++) {
			Backend.state().addCoupon(u.uid, "旧券" + i, 2, 10);
		}
		MainBoardActivity main = signIn(u.tel);
		click(main, R.id.ll_invite_friends);
		final InviteFriendsWithBenefitCodeActivity invite = followTo(main, InviteFriendsWithBenefitCodeActivity.class);
		final WebView web = (WebView) invite.findViewById(R.id.web_view);
		waitFor("the invite page", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		assertEquals("http://carpool.example/page/invite.html?uid=" + UIUtils.getEncryptedUid("" + u.uid) + "&from=app",
				shadowOf(web).getLastLoadedUrl());

		click(invite, R.id.weixin);
		waitFor("the share content", new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		assertNotEquals("感谢您的分享", ShadowToast.getTextOfLatestToast());
		assertFalse(invite.isFinishing());
	}
}
