/*
 * Covers sign-in by phone code and registration across three screens: phone, personal info and
 * company. Known users go through signIn; the other tests drive RegisterPhoneConfirmActivity
 * directly, with sendCode supplying the code to type. Success is read from the stored login state
 * being "1", from the application's current user, and from the backend's user record and images.
 */
package com.zendania.DaDa.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.ui.InputActivity;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

/** Sign in by phone, and registration of a new number in three screens. */
public class RegisterTest extends AppTestBase {

	@Test
	public void knownUserSignsInWithServerCode() {
		Store.User u = user("13800000001", "老张", 0);
		signIn(u.tel);
		assertEquals("1", SharedPreferenceUtil.read(SharedPreferenceUtil.KEY_LOGIN_STATE));
		assertEquals(u.uid, DaDaApplication.getInstance().getCurrentUser().getUid());
		assertEquals("老张", DaDaApplication.getInstance().getCurrentUser().getNickname());
	}

	@Test
	public void badPhoneShortCodeAndWrongCodeStayOnSignIn() {
		user("13800000003", "老刘", 0);
		RegisterPhoneConfirmActivity s = launch(RegisterPhoneConfirmActivity.class);
		// 12345678901 is refused on the screen: the phone field gets an error.
		type(s, R.id.et_phone_number, "12345678901");
		click(s, R.id.tv_send_comfirm_code);
		assertNotNull(((EditText) s.findViewById(R.id.et_phone_number)).getError());
		String code = sendCode(s, "13800000003");
		// Dropping the first character gives a code one character short, which the code field
		// rejects with an error.
		type(s, R.id.et_confirm_number, code.substring(1));
		click(s, R.id.tv_next_step);
		assertNotNull(((EditText) s.findViewById(R.id.et_confirm_number)).getError());

		// The wrong code is 222222 if the issued one happens to be 111111, else 111111. The server
		// refuses it, the screen stays, nothing is started and the login state is not "1".
		type(s, R.id.et_confirm_number, code.equals("111111") ? "222222" : "111111");
		click(s, R.id.tv_next_step);
		waitForToast("验证码错误");
		assertFalse(s.isFinishing());
		assertNull(shadowOf(s).getNextStartedActivity());
		assertFalse("1".equals(SharedPreferenceUtil.read(SharedPreferenceUtil.KEY_LOGIN_STATE)));
	}

	@Test
	public void newUserRegistersThroughThreeScreens() throws Exception {
		// This existing user's company is what the search for 搭搭 finds, giving the colleague count
		// of 1 asserted below.
		user("13900000001", "老王", 1).company = "搭搭科技";
		RegisterPhoneConfirmActivity phone = launch(RegisterPhoneConfirmActivity.class);
		type(phone, R.id.et_confirm_number, sendCode(phone, "13800000002"));
		click(phone, R.id.tv_next_step);
		RegisterPersonInfoActivity p = followTo(phone, RegisterPersonInfoActivity.class);

		// the avatar: the gallery app crops the picked photo into the file it is handed
		click(p, R.id.iv_photo);
		// The photo handed in is 600x600, while the avatar later read back from the backend is 300
		// pixels wide.
		pickPhoto(p, 600, 600);

		type(p, R.id.et_nickname, "小红");
		// radio_girl is stored on the server as gender 2.
		click(p, R.id.radio_girl);
		click(p, R.id.btn_next_step);
		ActivityController<RegisterCompanyActivity> company = followController(p, RegisterCompanyActivity.class);
		RegisterCompanyActivity c = company.get();
		click(c, R.id.tv_company_name);
		// The company screen is paused by hand while InputActivity is in front and resumed only
		// after that one is destroyed. Its name and member count are read after the resume.
		company.pause();
		ActivityController<InputActivity> input = followController(c, InputActivity.class);
		type(input.get(), R.id.filter_edit, "搭搭");
		// The filter must yield one row before row 0 is clicked, and the click finishes the input
		// screen.
		ListView list = waitForRows((ListView) input.get().findViewById(R.id.listView_input), 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(input.get().isFinishing());
		input.pause().stop().destroy();
		company.resume();
		assertEquals("搭搭科技", text(c, R.id.tv_company_name));
		assertEquals("已有1位同事加入了搭搭拼车", text(c, R.id.tv_members));

		click(c, R.id.btn_next_step);
		// Completing registration returns to the phone screen, which then goes on to the main
		// board.
		RegisterPhoneConfirmActivity signedIn = followTo(c, RegisterPhoneConfirmActivity.class);
		Store.User u = Backend.state().userByTel("13800000002");
		// the stored user holds the uploaded avatar's new address
		assertEquals(u.imgurl, DataSupport.findFirst(Person.class).getImgurl());
		followTo(signedIn, MainBoardActivity.class);
		assertEquals("小红", u.nickname);
		assertEquals(2, u.gender);
		assertEquals("搭搭科技", u.company);
		assertEquals("1", SharedPreferenceUtil.read(SharedPreferenceUtil.KEY_LOGIN_STATE));
		// Images are keyed by imgurl from its last '/' on, e.g. "x/a.jpg" gives "/a.jpg".
		byte[] avatar = Backend.state().images.get(u.imgurl.substring(u.imgurl.lastIndexOf('/')));
		assertEquals(300, ImageIO.read(new ByteArrayInputStream(avatar)).getWidth());
	}
}
