/*
 * Supplies a list adapter of car body colors, pairing each name from a string-array resource with
 * the swatch drawable at the same position; every row is a freshly inflated item_colors layout
 * holding that swatch image and name.
 */
package com.zendania.DaDa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;

/**
 * 车身颜色列表
 * 
 */
public class ColorAdapter extends BaseAdapter {
	private String[] colorStrs;
	/**
	 * getView indexes this array with the same position as the names, so name i is shown with
	 * swatch i and the names resource must not hold more than these seven entries.
	 */
	private int[] colorDrawables = { R.drawable.color_black, R.drawable.color_blue, R.drawable.color_red, R.drawable.color_silver, R.drawable.color_white, R.drawable.color_yellow, R.drawable.color_other };

	public ColorAdapter(Context mContext) {
		colorStrs = mContext.getResources().getStringArray(R.array.car_colors_key);
	}

	@Override
	public int getCount() {
		return colorStrs.length;
	}

	@Override
	public Object getItem(int position) {
		return colorStrs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View colorItem = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.item_colors, null);
		ImageView iv = (ImageView) colorItem.findViewById(R.id.image);
		iv.setImageResource(colorDrawables[position]);
		TextView tv = (TextView) colorItem.findViewById(R.id.name);
		tv.setText(colorStrs[position]);
		return colorItem;
	}
}
