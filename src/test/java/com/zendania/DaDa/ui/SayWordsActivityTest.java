/*
 * Opens the remark picker from the driver's trip screen, picks a listed remark and checks that
 * confirming stores it through SharedPreferenceUtil under KEY_say_some_words.
 */
package com.zendania.DaDa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.ui.order.OrderStartGoWorkActivity;
import com.zendania.DaDa.utils.SharedPreferenceUtil;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The remark for a trip, picked on the trip screen. */
public class SayWordsActivityTest extends AppTestBase {

	@Test
	public void pickedRemarkIsSavedUnderThePublishKey() {
		Store.User u = car(user("13800000021", "王师傅", 1));
		MainBoardActivity board = signIn(u.tel);
		click(board, R.id.go_work_role_driver);
		final OrderStartGoWorkActivity trip = followTo(board, OrderStartGoWorkActivity.class);
		click(trip, R.id.btn_choose_talk);
		SayWordsActivity say = followTo(trip, SayWordsActivity.class);
		final ListView list = (ListView) say.findViewById(R.id.listView);
		// At least two rows must be laid out, because the test taps the second one.
		waitFor("the options", new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() > 1;
			}
		});
		View row = list.getChildAt(1);
		// The row is selected by clicking its rl_root view, and the chosen text then fills the
		// input.
		row.findViewById(R.id.rl_root).performClick();
		String picked = text(row, R.id.words_to_s);
		assertEquals(picked, text(say, R.id.et_say_words));
		click(say, R.id.rl_top_confirm);
		assertTrue(say.isFinishing());
		// The saved value equals the row's text, so the remark is stored unchanged.
		assertEquals(picked, SharedPreferenceUtil.read(SharedPreferenceUtil.KEY_say_some_words));
	}
}
