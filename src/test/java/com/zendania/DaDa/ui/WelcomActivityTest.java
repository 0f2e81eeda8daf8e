/*
 * Drives the launch activity under Robolectric, where the saved install-state preference decides
 * the path. With nothing saved, the guide pager shows and only a click on its last page moves on,
 * which also saves "1". With "1" saved, the splash shows and a timed hop opens the phone sign-in
 * screen. The tests move the clock with advance so that delayed posts fire. Each test reads follow
 * as null while nothing new has been started.
 */
package com.zendania.DaDa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.ui.register.RegisterPhoneConfirmActivity;
import com.zendania.DaDa.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: the guide on a fresh install, the splash once the guide was seen. */
public class WelcomActivityTest extends AppTestBase {

	@Test
	public void freshInstallShowsGuideAndItsLastPageOpensSignIn() {
		WelcomActivity welcome = launch(WelcomActivity.class);
		ViewPager guide = (ViewPager) welcome.findViewById(R.id.viewpager);
		assertEquals(5, guide.getAdapter().getCount());
		assertEquals(View.GONE, welcome.findViewById(R.id.iv_splash).getVisibility());
		// Five seconds pass with no input, so a null here shows the guide has no timer of its own.
		advance(5000);
		assertNull("the guide waits for the user", follow(welcome));

		// Jumps to the last of the five pages without animation. The loop clicks every child that
		// has a listener, because which child is the last page is never looked up.
		guide.setCurrentItem(4, false);
		for (int i = 0; i < guide.getChildCount(); i++) {
			if (guide.getChildAt(i).hasOnClickListeners()) {
				guide.getChildAt(i).performClick();
			}
		}
		Activity next = follow(welcome);
		assertTrue(next instanceof RegisterPhoneConfirmActivity);
		assertEquals("1", SharedPreferenceUtil.read(SharedPreferenceUtil.KEY_INSTALL_STATE));
	}

	@Test
	public void savedInstallShowsSplashThenSignInForLoggedOutUser() {
		SharedPreferenceUtil.save(SharedPreferenceUtil.KEY_INSTALL_STATE, "1");
		WelcomActivity welcome = launch(WelcomActivity.class);
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.iv_splash).getVisibility());
		// The waits total 1500 + 600 = 2100 ms, which brackets the two-second splash delay from
		// both sides.
		advance(1500);
		assertNull("the splash stays for 2 s", follow(welcome));
		advance(600);
		assertTrue(follow(welcome) instanceof RegisterPhoneConfirmActivity);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void leavingDuringTheSplashOpensNothingLater() {
		SharedPreferenceUtil.save(SharedPreferenceUtil.KEY_INSTALL_STATE, "1");
		// Built through a controller so that the test itself can drive pause, stop and destroy.
		ActivityController<WelcomActivity> welcome = Robolectric.buildActivity(WelcomActivity.class).setup();
		advance(1000);
		welcome.get().onBackPressed();
		// The activity is torn down at 1000 ms and the clock then runs on to 3000 ms, past the
		// splash delay, so a start left pending after destroy would show below.
		welcome.pause().stop().destroy();
		advance(2000);
		assertNull(shadowOf(welcome.get()).getNextStartedActivity());
	}
}
