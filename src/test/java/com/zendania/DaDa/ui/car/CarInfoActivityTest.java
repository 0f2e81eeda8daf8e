/*
 * Walks the profile's car screens and checks the user record in the store after each save. open()
 * signs in and goes from the profile to car info. pick and pickCell tap list rows and grid cells
 * by their text, and fail with an AssertionError when that text is not offered. A plate is a
 * prefix chosen in a grid dialog plus typed characters. Brand, model and colour are chosen in
 * three lists in turn and saved as "brand/model" plus a colour.
 */
package com.zendania.DaDa.ui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.CarBrand;
import com.zendania.DaDa.ui.PersonInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Car info from the profile: the plate, and brand, model and colour from the car database. */
public class CarInfoActivityTest extends AppTestBase {

	private static CarInfoActivity open(String tel) {
		PersonInfoActivity info = fromMenu(signIn(tel), R.id.ll_tab_mine_person_info, PersonInfoActivity.class);
		click(info, R.id.ll_goto_car_info);
		return followTo(info, CarInfoActivity.class);
	}

	/** Taps the row whose name is given, as a user taps it in the list. */
	private static void pick(ListView list, String name) {
		// Searches by each CarBrand's name rather than by position, so row order does not matter.
		// The click passes a freshly built row view, with position and id both i.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((CarBrand) list.getAdapter().getItem(i)).getName())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static void pickCell(Dialog d, String text) {
		GridView g = (GridView) d.findViewById(R.id.gv_choose);
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			// Grid items are compared as plain strings, so each adapter item must equal its cell
			// text.
			if (text.equals(g.getAdapter().getItem(i))) {
				g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
				return;
			}
		}
		throw new AssertionError("no cell " + text);
	}

	@Test
	public void plateAndBrandModelColourReachTheServer() {
		final Store.User u = user("13800000021", "老王", 1);
		CarInfoActivity car = open(u.tel);
		click(car, R.id.ll_car_number);
		final CarNumberActivity number = followTo(car, CarNumberActivity.class);
		click(number, R.id.tv_car_serial);
		Dialog d = ShadowDialog.getLatestDialog();
		// The same dialog takes two picks in a row, which the serial field joins as "京B".
		pickCell(d, "京");
		pickCell(d, "B");
		assertEquals("京B", text(number, R.id.tv_car_serial));
		type(number, R.id.et_car_number, "12345");
		click(number, R.id.rl_top_confirm);
		// The screen closes only after the save, so waiting for it to finish means the store
		// already holds the plate.
		waitFor("the plate", () -> number.isFinishing());
		assertEquals("京B12345", u.carSerial);

		click(car, R.id.ll_car_brand);
		final CarBrandActivity brand = followTo(car, CarBrandActivity.class);
		// Each pick fills the next list in turn (brand, then model, then colour), and the colour
		// pick ends the screen.
		pick((ListView) brand.findViewById(R.id.country_lvcountry), "大众");
		pick((ListView) brand.findViewById(R.id.car_listview), "迈腾");
		pick((ListView) brand.findViewById(R.id.color_listview), "白色");
		waitFor("the car", () -> brand.isFinishing());
		assertEquals("大众/迈腾", u.carModel);
		assertEquals("白色", u.carColor);
	}

	@Test
	public void badPlateIsRefusedWithTheCodesMessage() {
		Store.User u = user("13800000022", "小李", 1);
		// Seeded before open, so the car screen reads the plate back from the server.
		u.carSerial = "沪C88888";
		CarInfoActivity car = open(u.tel);
		assertEquals("沪C88888", text(car, R.id.tv_car_pai));
		click(car, R.id.ll_car_number);
		CarNumberActivity number = followTo(car, CarNumberActivity.class);
		// The stored plate is split: its first two characters go to the prefix field and the rest
		// to the number field.
		assertEquals("沪C", text(number, R.id.tv_car_serial));
		assertEquals("88888", text(number, R.id.et_car_number));
		// Four digits where the stored plate had five fail the check. The error lands on the
		// field, the screen stays open, and the stored plate is unchanged.
		type(number, R.id.et_car_number, "8888");
		click(number, R.id.rl_top_confirm);
		assertEquals("请输入正确的车牌号", String.valueOf(((EditText) number.findViewById(R.id.et_car_number)).getError()));
		assertFalse(number.isFinishing());
		assertEquals("沪C88888", u.carSerial);
	}
}
