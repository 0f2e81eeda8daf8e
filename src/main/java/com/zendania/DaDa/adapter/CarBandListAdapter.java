package com.zendania.DaDa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.CarBrand;

import java.util.List;

/**
 * Rows of car brands, models or colours by name. With showLetter the first row of each group
 * (same sort letters) also shows the group's letters as a header.
 */
public class CarBandListAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<CarBrand> mList;
	private final boolean mShowLetter;

	public CarBandListAdapter(Context context, List<CarBrand> list, boolean showLetter) {
		mContext = context;
		mList = list;
		mShowLetter = showLetter;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public CarBrand getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_brand, parent, false);
		}
		CarBrand item = getItem(position);
		TextView letter = (TextView) convertView.findViewById(R.id.tv_car_brand_letter);
		String letters = item.getSortLetters();
		boolean first = position == 0 || letters == null || !letters.equals(getItem(position - 1).getSortLetters());
		letter.setVisibility(mShowLetter && first && letters != null ? View.VISIBLE : View.GONE);
		letter.setText(letters);
		((TextView) convertView.findViewById(R.id.tv_car_brand_name)).setText(item.getName());
		return convertView;
	}

	/** The first row whose sort letters start with the character ch, or -1. */
	public int getPositionForSection(int ch) {
		for (int i = 0; i < getCount(); i++) {
			String letters = getItem(i).getSortLetters();
			if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == ch) {
				return i;
			}
		}
		return -1;
	}
}
