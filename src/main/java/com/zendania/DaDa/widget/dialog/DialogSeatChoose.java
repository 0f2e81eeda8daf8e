/*
 * Shows the three seat counts in one grid row, with the current count highlighted; a tap dismisses
 * the dialog and passes the chosen count to onSeatChoose.
 */
package com.zendania.DaDa.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zendania.DaDa.R;

/**
 * Picks how many seats a trip offers, 1 to 3; the current number is marked.
 */
public abstract class DialogSeatChoose extends Dialog {

	public DialogSeatChoose(Context context, final int currentSeat) {
		super(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_choose, null);
		((TextView) view.findViewById(R.id.tv_choose_title)).setText("选择座位数");
		GridView grid = (GridView) view.findViewById(R.id.gv_choose);
		grid.setNumColumns(3);
		grid.setAdapter(new ArrayAdapter<String>(context, R.layout.widget_dialog_choose_item,
				new String[] { "1", "2", "3" }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				// Positions are zero-based, so position 1 is two seats; a currentSeat outside 1 to
				// 3 leaves every cell unhighlighted.
				boolean current = position + 1 == currentSeat;
				// Both colours are set on every call, since a recycled cell would otherwise keep
				// those of its last use.
				tv.setBackgroundColor(current ? 0xFF2D8CF0 : 0xFFF2F2F2);
				tv.setTextColor(current ? Color.WHITE : 0xFF333333);
				return tv;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				dismiss();
				// Converts the zero-based position back to a seat count from 1 to 3.
				onSeatChoose(position + 1);
			}
		});
		setContentView(view);
	}

	/**
	 * Called with the chosen number of seats.
	 */
	public abstract void onSeatChoose(int seat_num);
}
