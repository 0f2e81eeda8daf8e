/*
 * Shows three buttons, turns a tap into the hosting activity's result and closes that activity.
 * The caller tells the choice apart only by the code_select_chat extra.
 */
package com.zendania.DaDa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendania.DaDa.R;
import com.zendania.DaDa.config.Config;

/**
 * Asks how to contact the other party: "chat_e" (chat) or "call_e" (phone) comes back under
 * code_select_chat with result code_response_select_chat_way; cancel returns no choice.
 */
public class SelectContactWayFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// This fragment listens to all three buttons, and onClick tells them apart by view id.
		mContentView.findViewById(R.id.btn_contact_chat).setOnClickListener(this);
		mContentView.findViewById(R.id.btn_contact_call).setOnClickListener(this);
		mContentView.findViewById(R.id.btn_contact_cancel).setOnClickListener(this);
		return mContentView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Stays null for cancel, so the caller gets no data and must check data for null.
		Intent intent = null;
		if (v.getId() == R.id.btn_contact_chat) {
			intent = new Intent().putExtra(Config.code_select_chat, "chat_e");
		} else if (v.getId() == R.id.btn_contact_call) {
			intent = new Intent().putExtra(Config.code_select_chat, "call_e");
		}
		// Every button gives the same result code; only the intent tells chat, call and cancel
		// apart.
		getActivity().setResult(Config.code_response_select_chat_way, intent);
		getActivity().finish();
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_select_contact_way;
	}

	@Override
	public void destory() {
	}
}
