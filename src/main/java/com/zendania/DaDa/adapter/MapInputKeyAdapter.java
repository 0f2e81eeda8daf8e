/*
 * Shows Address entries as suggestion rows, with the place name on one line and the city joined to
 * the district on the next.
 */
package com.zendania.DaDa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;

import java.util.List;

/**
 * Rows of typed-address suggestions and history: the place name, then its city and district.
 */
public class MapInputKeyAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so the caller's later changes show after notifyDataSetChanged.
	 */
	private final List<Address> mList;

	public MapInputKeyAdapter(List<Address> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Address getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and both texts are overwritten below, so no old value
		// remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_input_key, parent, false);
		}
		Address address = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_map_input_key)).setText(address.getKey());
		// A missing part becomes empty text rather than "null": city "A" with no district shows
		// "A", and no city with district "B" shows "B".
		String city = address.getCity() == null ? "" : address.getCity();
		String district = address.getDistrict() == null ? "" : address.getDistrict();
		((TextView) convertView.findViewById(R.id.tv_map_input_city)).setText(city + district);
		return convertView;
	}
}
