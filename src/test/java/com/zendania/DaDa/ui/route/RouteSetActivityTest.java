package com.zendania.DaDa.ui.route;

import static com.zendania.DaDa.ui.map.MapInputActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.ui.map.MapLocationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Home and company addresses, set from the side menu. */
public class RouteSetActivityTest extends AppTestBase {

	private static RouteSetActivity open(String tel) {
		user(tel, "小李", 0);
		MainBoardActivity board = signIn(tel);
		click(board, R.id.ll_changyongluxian);
		return followTo(board, RouteSetActivity.class);
	}

	@Test
	public void userPicksHomeAndCompanyOnTheMapAndSaves() {
		final RouteSetActivity set = open("13900000021");
		Address home = pick(set, MapLocationActivity.class, R.id.route_ll_host_location, 0, 0);
		Address work = pick(set, MapLocationActivity.class, R.id.route_ll_work_location, -3000, 2000);
		assertEquals(home.getKey(), text(set, R.id.tv_host_location));
		assertEquals(work.getKey(), text(set, R.id.tv_work_point));

		click(set, R.id.rl_top_confirm);
		waitFor("the save", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return set.isFinishing();
			}
		});
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		Store.User u = Backend.state().userByTel("13900000021");
		assertEquals(home.getKey(), u.host);
		assertEquals(home.getLat(), u.hostLat, 1e-9);
		assertEquals(home.getLng(), u.hostLng, 1e-9);
		assertEquals(work.getKey(), u.work);
		assertEquals(work.getLat(), u.workLat, 1e-9);
		assertEquals(work.getLng(), u.workLng, 1e-9);
		assertTrue("the places differ", Math.abs(u.workLat - u.hostLat) > 0.01);
	}

	@Test
	public void leavingWithChangesAsksFirst() {
		RouteSetActivity set = open("13900000022");
		pick(set, MapLocationActivity.class, R.id.route_ll_host_location, 0, 0);
		set.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals("是否需要提交？", ((android.widget.TextView) ask.findViewById(R.id.tv_content)).getText().toString());
		assertFalse(set.isFinishing());

		ask.findViewById(R.id.btn_cancel).performClick();
		assertTrue(set.isFinishing());
		assertEquals("nothing saved", "", Backend.state().userByTel("13900000022").host);
	}
}
