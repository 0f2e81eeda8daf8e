/*
 * Panel that lets the user pick a preset chat message and returns it to the hosting activity with
 * result code 111 under the extra "code_select_chat". The first option is built from a format
 * string and the current user's phone number, once the activity is created. The other options come
 * from the chat_default_array string resource.
 */
package com.zendania.DaDa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.UIUtils;

public class SelectChatDefaultFragment extends BaseFragment {

	private TextView tv_1 = null;
	private String text_1 = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		// The lookup works here because super.onCreateView has already inflated or reused
		// mContentView.
		tv_1 = (TextView) mContentView.findViewById(R.id.chat_default_1);
		
		return mContentView;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// Requires a current user; the chat_default_1 format string receives the user's phone
		// number.
		text_1 = String.format(UIUtils.getString(R.string.chat_default_1), 
				DaDaApplication.getInstance().getCurrentUser().getTel());
		tv_1.setText(text_1);
	}
	
	@Override
	public String getTitle() {
		return "";
	}
	
	@Override
	public void onClick(View v) {
	
		super.onClick(v);
		// Cancel sets result 111 and calls finish on the activity.
		if(v.getId() == R.id.btn_cancel){
			getActivity().setResult(111);
			getActivity().finish();
		}

		Intent intent = new Intent();
		String result = null;
		String[] items = getResources().getStringArray(R.array.chat_default_array);
		// Buttons 2 to 5 map to array indices 1 to 4; button 1 uses the formatted text_1 instead
		// of items[0].
		switch (v.getId()) {
		case R.id.chat_default_1:
			result = text_1;
			break;
		case R.id.chat_default_2:
			result = items[1];
			break;
		case R.id.chat_default_3:
			result = items[2];
			break;
		case R.id.chat_default_4:
			result = items[3];
			break;
		case R.id.chat_default_5:
			result = items[4];
			break;

		}
		// result stays null when the clicked id matches no case.
		intent.putExtra("code_select_chat", result);
		getActivity().setResult(111, intent);
		getActivity().finish();
	}

	@Override
	public void destory() {
		// Releases the references held by this fragment when BaseFragment.onDestroy calls this
		// hook.
		tv_1 = null;
		text_1 = null;
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_select_panel_chat_default;
	}

}
