/*
 * Drives the About screen opened from the side menu and checks the results on the screen, in saved
 * preferences and in the backend's Store. about() signs a user in by phone number and opens the
 * screen, and each test acts on it from there. Back closes it, feedback goes through
 * GiveSuggestionActivity into the stored feedback list, and logout finishes the tracked activities
 * and resets the saved login data.
 */
package com.zendania.DaDa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.ui.register.RegisterPhoneConfirmActivity;
import com.zendania.DaDa.utils.LoginUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** About (from the side menu): back, feedback and logout. */
public class AboutDaDaActivityTest extends AppTestBase {

	/**
	 * Signs in by phone number and then opens About through its side-menu entry, so every test
	 * starts from the same stack of screens.
	 */
	private AboutDaDaActivity about(String tel) {
		return fromMenu(signIn(tel), R.id.ll_about_dada, AboutDaDaActivity.class);
	}

	@Test
	public void backOnTheTitleBarLeaves() {
		AboutDaDaActivity about = about(user("13800000013", "小周", 0).tel);
		click(about, R.id.iv_back);
		assertTrue(about.isFinishing());
	}

	/** Sends the text from the feedback screen and returns what the server keeps. */
	private Store.Feedback sendFeedback(Store.User u, String text) {
		AboutDaDaActivity about = about(u.tel);
		click(about, R.id.ll_give_us_suggestion);
		final GiveSuggestionActivity s = followTo(about, GiveSuggestionActivity.class);
		type(s, R.id.et_nickname, text);
		click(s, R.id.rl_top_confirm);
		// Polls until the suggestion screen finishes, because the send completes asynchronously.
		// The toast and the server state are read only after that.
		waitFor("the feedback sent", new Callable<Boolean>() {
			public Boolean call() {
				return s.isFinishing();
			}
		});
		assertEquals("您的建议已经发送，谢谢~", ShadowToast.getTextOfLatestToast());
		// Reads index 0, so this relies on the test having sent the only feedback.
		return Backend.state().feedbacks.get(0);
	}

	@Test
	public void feedbackTextReachesServer() {
		Store.User u = user("13800000011", "小李", 0);
		Store.Feedback f = sendFeedback(u, "希望多开几条线路");
		assertEquals("希望多开几条线路", f.content);
		assertEquals(u.uid, f.uid);
	}

	@Test
	public void feedbackWithQuotesAndABackslashReachesServerAsTyped() {
		// The Java escapes put two quotes and one backslash into the typed text. The assertion
		// checks that the server keeps them exactly as typed.
		String text = "希望多开\"快线\"\\夜班";
		assertEquals(text, sendFeedback(user("13800000014", "小孙", 0), text).content);
	}

	@Test
	public void logoutClearsLoginAndOpensSignIn() {
		AboutDaDaActivity about = about(user("13800000012", "小赵", 0).tel);
		assertTrue(LoginUtils.isLogined(false));
		click(about, R.id.btn_logout);
		// Accepts the confirmation dialog that the logout button raises before anything is torn
		// down.
		confirmDialog();
		// Every activity listed in DaDaApplication.activityList must be finishing. The class name
		// is the failure message, so it names the screen left open.
		for (BaseActivity a : DaDaApplication.activityList) {
			assertTrue(a.getClass().getSimpleName(), a.isFinishing());
		}
		followTo(about, RegisterPhoneConfirmActivity.class);
		// The login state reads back as the string "2", the cookie as empty and the current uid as
		// 0.
		assertEquals("2", SharedPreferenceUtil.read(SharedPreferenceUtil.KEY_LOGIN_STATE));
		assertEquals("", SharedPreferenceUtil.read(SharedPreferenceUtil.KEY_COOKIE));
		assertEquals(0, DaDaApplication.getInstance().getCurrentUser().getUid());
	}
}
