/*
 * Checks the main board against values set on the Store user before sign-in, and against changes
 * the board writes back there. The driver's counts, earnings and rating come from fields on the
 * user and from pools with chosen flags. The role switch is checked on u.car and on the panel
 * visibility. The menu and banner tests follow taps into the screens they open.
 */
package com.zendania.DaDa.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.utils.UIUtils;

import org.junit.Test;

/** The main board: counts per role, the role switch, the side menu and the banners. */
public class MainBoardActivityTest extends AppTestBase {

	@Test
	public void driverSeesTheCountsTheServerComputes() {
		Store.User u = user("13800000001", "老王", 1);
		u.income = 12.5;
		u.caSum = 9;
		u.caCount = 2;
		// Three pools with three different flags. The badge expects 2, so one of them is left out
		// of the count.
		pool(u, DAY, 3).flag = Config.d_NORMAL;
		pool(u, DAY, 3).flag = Config.d_WAITING_DEPARTURE;
		pool(u, DAY, 3).flag = Config.d_COMPLETE;
		MainBoardActivity b = signIn(u.tel);
		waitForText(b, R.id.tv__order_count_car, "2");
		assertEquals(View.VISIBLE, b.findViewById(R.id.tv__order_count_car).getVisibility());
		assertEquals("12.5", text(b, R.id.tv_earned_money));
		// The rating of 4.5 is caSum 9 divided by caCount 2.
		assertEquals("4.5", text(b, R.id.tv_star_in_all));
		assertEquals(View.VISIBLE, b.findViewById(R.id.part_role_driver).getVisibility());
	}

	@Test
	public void roleSwitchFlipsTheServerFlagAndRelabelsTheTitle() {
		final Store.User u = user("13800000002", "小李", 1);
		MainBoardActivity b = signIn(u.tel);
		assertEquals("车主", text(b, R.id.tv_top_confirm_tv));
		click(b, R.id.rl_top_confirm);
		waitForToast("切换到乘客成功");
		// The switch changes the same Store user object, so its car field reads 0 right after the
		// toast.
		assertEquals(0, u.car);
		assertEquals("乘客", text(b, R.id.tv_top_confirm_tv));
		// Advances 400 ms before reading the role panels' visibility.
		advance(400);
		assertEquals(View.VISIBLE, b.findViewById(R.id.part_role_passager).getVisibility());
		assertEquals(View.INVISIBLE, b.findViewById(R.id.part_role_driver).getVisibility());
	}

	@Test
	public void menuEntryOpensItsScreen() {
		user("13800000003", "阿珍", 0);
		MainBoardActivity b = signIn("13800000003");
		click(b, R.id.tv_top_show_menu);
		assertEquals("阿珍", text(b, R.id.nick_name));
		assertEquals("测试公司", text(b, R.id.tv_company));
		click(b, R.id.ll_tab_mine_person_info);
		followTo(b, PersonInfoActivity.class);
	}

	@Test
	public void bannerTapOpensWebViewWithTheBannerUrl() {
		Store.User u = user("13800000004", "大刘", 1);
		final MainBoardActivity b = signIn(u.tel);
		final ViewPager banner = (ViewPager) b.findViewById(R.id.adgallery);
		// Waits until the banner pager has an adapter and at least one laid-out page, because the
		// banners load after sign-in.
		waitFor("the banners", () -> banner.getAdapter() != null && banner.getChildCount() > 0);
		banner.getChildAt(0).performClick();
		WebViewActivity web = followTo(b, WebViewActivity.class);
		// The "uurl" extra builds the uid through getEncryptedUid, so the expected value is built
		// the same way.
		assertEquals("http://carpool.example/page/driver.html?uid=" + UIUtils.getEncryptedUid("" + u.uid) + "&from=1",
				web.getIntent().getStringExtra("uurl"));
	}
}
