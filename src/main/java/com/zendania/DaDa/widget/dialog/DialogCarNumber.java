/*
 * Runs a two-step pick in one grid with one adapter. The first tap stores the province and refills
 * the grid with letters. The second tap dismisses the dialog and hands province plus letter to
 * onNumberChoose.
 */
package com.zendania.DaDa.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zendania.DaDa.R;

/**
 * Picks the first two characters of a car plate: the province, then the letter after it. The
 * caller gets both together, such as "京A".
 */
public abstract class DialogCarNumber extends Dialog {

	private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * Null while the province step is showing; once it is set, the next tap finishes.
	 */
	private String mProvince;

	public DialogCarNumber(Context context) {
		super(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_choose, null);
		final TextView title = (TextView) view.findViewById(R.id.tv_choose_title);
		GridView grid = (GridView) view.findViewById(R.id.gv_choose);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.widget_dialog_choose_item);
		title.setText("选择省份");
		fill(adapter, PROVINCES);
		grid.setNumColumns(7);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String chosen = adapter.getItem(position);
				if (mProvince == null) {
					mProvince = chosen;
					title.setText("选择字母");
					// Cleared first so that the letters replace the provinces rather than follow
					// them.
					adapter.clear();
					fill(adapter, LETTERS);
				} else {
					// Dismissed before the callback, so the dialog is already closing when the
					// subclass handles the number.
					dismiss();
					onNumberChoose(mProvince + chosen);
				}
			}
		});
		setContentView(view);
	}

	/**
	 * Called with the chosen province and letter.
	 */
	public abstract void onNumberChoose(String number);

	/**
	 * Adds one item per character of chars, in order.
	 */
	private static void fill(ArrayAdapter<String> adapter, String chars) {
		for (int i = 0; i < chars.length(); i++)
			adapter.add(chars.substring(i, i + 1));
	}
}
