/*
 * Follows the profile from the side menu through the second profile screen to the nickname editor.
 * It checks that the new nickname reaches the Store user and shows on the screen still open
 * underneath.
 */
package com.zendania.DaDa.ui;

import static org.junit.Assert.assertEquals;

import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;

import org.junit.Test;

/** The profile from the side menu: nickname and gender. */
public class PersonInfoActivityTest extends AppTestBase {

	@Test
	public void nicknameChangeReachesTheServerAndShowsOnTheProfile() {
		Store.User u = user("13800000011", "老王", 0);
		PersonInfoActivity info = fromMenu(signIn(u.tel), R.id.ll_tab_mine_person_info, PersonInfoActivity.class);
		assertEquals(u.tel, text(info, R.id.tv_phone));
		click(info, R.id.person_info);
		PersonInfoTwoActivity two = followTo(info, PersonInfoTwoActivity.class);
		assertEquals("老王", text(two, R.id.tv_nickname));
		click(two, R.id.nickname_person_info);
		NickNameActivity nick = followTo(two, NickNameActivity.class);
		// Mixed Latin and Chinese text checks that the name reaches the server unchanged.
		type(nick, R.id.et_nickname, "Wang王");
		click(nick, R.id.rl_top_confirm);
		waitForToast("修改成功");
		assertEquals("Wang王", u.nickname);
		// The second profile screen must show the new name without being reopened.
		assertEquals("Wang王", text(two, R.id.tv_nickname));
	}
}
