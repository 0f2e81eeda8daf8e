/*
 * Exercises the place search reached from the map screens. It also provides pick, a public helper
 * that chooses a place on any BaseMapActivity. The test opens the map through the common-route
 * screen, searches, takes the suggestion at position 2, and checks the map title, the field, and a
 * history of one entry. pick and waitForPlace rely on the map screen filling et_sendmessage once
 * it knows a place, so an empty field means it is still loading.
 */
package com.zendania.DaDa.ui.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.ui.route.RouteSetActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The search box of the map screens: suggestions, picking one, and the history. */
public class MapInputActivityTest extends AppTestBase {

	@Test
	public void searchListsSuggestionAndPickReturnsItAndKeepsIt() {
		user("13900000011", "小李", 0);
		MainBoardActivity board = signIn("13900000011");
		click(board, R.id.ll_changyongluxian);
		RouteSetActivity set = followTo(board, RouteSetActivity.class);
		click(set, R.id.route_ll_host_location);
		final MapLocationActivity map = followTo(set, MapLocationActivity.class);
		waitForPlace(map);

		click(map, R.id.et_sendmessage);
		MapInputActivity input = followTo(map, MapInputActivity.class);
		final ListView list = (ListView) input.findViewById(R.id.listView_input);
		// Before any pick, the list holds no history rows.
		assertEquals("no history yet", 0, list.getCount());
		type(input, R.id.filter_edit, "国贸");
		waitFor("suggestions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getCount() > 0;
			}
		});
		// The expected suggestion sits at position 2 of the filled list.
		assertEquals("国贸大厦", ((Address) list.getItemAtPosition(2)).getKey());
		shadowOf(list).performItemClick(2);
		assertEquals(103, shadowOf(input).getResultCode());
		// reply delivers the search screen's result to the map, which moves to the picked place
		// and names it in both the title and the field.
		reply(map, input);
		waitForText(map, R.id.tv_location_title, "国贸大厦");
		assertEquals("国贸大厦", text(map, R.id.et_sendmessage));

		click(map, R.id.et_sendmessage);
		MapInputActivity again = followTo(map, MapInputActivity.class);
		ListView history = (ListView) again.findViewById(R.id.listView_input);
		// Reopening shows only the history, which now holds the picked place, with the clear-all
		// control shown.
		assertEquals(1, history.getCount());
		assertEquals("国贸大厦", ((Address) history.getItemAtPosition(0)).getKey());
		assertEquals(View.VISIBLE, again.findViewById(R.id.tv_clear_all).getVisibility());
	}

	private static void waitForPlace(final Activity map) {
		waitFor("a place on the map", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(map, R.id.et_sendmessage).length() > 0;
			}
		});
	}

	/**
	 * Taps the field that opens the map screen, waits for the place it names, drags the map by
	 * (dx, dy) px unless both are 0, confirms, and hands the result back; returns the place.
	 */
	public static Address pick(Activity from, Class<? extends BaseMapActivity> type, int field, float dx, float dy) {
		click(from, field);
		final BaseMapActivity map = followTo(from, type);
		waitForPlace(map);
		// The drag is skipped when both offsets are 0, and the place the map opened at is
		// confirmed as it is.
		if (dx != 0 || dy != 0) {
			final String before = text(map, R.id.et_sendmessage);
			View v = map.findViewById(R.id.bmapView);
			// The three events share down time t and are 50 ms apart, starting from (600, 600).
			// For example, with dx = -100 and dy = 0 the finger ends at (500, 600).
			long t = SystemClock.uptimeMillis();
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 600, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 600 + dx, 600 + dy, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 600 + dx, 600 + dy, 0));
			// Waits until the field differs from its earlier text, which shows the map has looked
			// up the place at the new centre.
			waitFor("the place the map was dragged to", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return !text(map, R.id.et_sendmessage).equals(before);
				}
			});
		}
		click(map, R.id.rl_top_confirm);
		// The map's result is handed back first; its intent's "address" extra is the returned
		// Address.
		reply(from, map);
		return (Address) shadowOf(map).getResultIntent().getSerializableExtra("address");
	}
}
