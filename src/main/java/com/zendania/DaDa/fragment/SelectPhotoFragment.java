/*
 * Panel with cancel, take photo and pick photo buttons. A click returns result code 109 and
 * finishes the hosting activity. The choice travels as an int extra under "code_select_photo".
 */
package com.zendania.DaDa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendania.DaDa.R;

public class SelectPhotoFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		return mContentView;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		Intent intent = new Intent();
		// Codes: -1 cancel, 1 take photo, 2 pick photo. An id matching no case also sends -1.
		int result = -1;
		switch (v.getId()) {
		case R.id.btn_cancel:
			// finish
			result = -1;
			break;
		case R.id.btn_take_photo:
			// take photo
			result = 1;
			break;
		case R.id.btn_pick_photo:
			// select photo
			result = 2;
			break;

		}
		intent.putExtra("code_select_photo", result);
		// The result code is 109 for every choice, including cancel, so the caller tells the
		// choices apart by the extra.
		getActivity().setResult(109, intent);
		getActivity().finish();
	}

	@Override
	public void destory() {

	}

	@Override
	public int getContentView() {

		return R.layout.fragment_select_panel_photo;
	}

}
