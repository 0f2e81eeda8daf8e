/*
 * Lets the user pick their company by typing a keyword, and saves the choice on the current user.
 * Each text change sends the stripped keyword through VolleyUtils. Results come back as an
 * EventGetInputCompany and are shown only if their key still equals the field's text; an empty
 * field shows no results. Before any typing, and after clearing, the list shows the stored history
 * from DatabaseUtilOfHistoryInput. Choosing a row goes through onReturn, which records history,
 * updates the in-memory user and the first RegisterBean row, then finishes; the confirm button
 * instead keeps the raw typed text.
 */
package com.zendania.DaDa.ui;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.adapter.ViewHolder;
import com.zendania.DaDa.bean.InputCompany;
import com.zendania.DaDa.bean.RegisterBean;
import com.zendania.DaDa.db.DatabaseUtilOfHistoryInput;
import com.zendania.DaDa.events.http.EventGetInputCompany;
import com.zendania.DaDa.events.http.EventUpdateUserInfo;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class InputActivity extends BaseActivity implements
		OnGetGeoCoderResultListener {
	/**
	 * Search field; its live text is also the reference that incoming results are matched against.
	 */
	private EditText mEtkey;

	/**
	 * Single list backing the adapter for both history and search results; it is always cleared
	 * and refilled in place, never replaced, so the adapter keeps seeing the same instance.
	 */
	private List<InputCompany> mList = null;
	private CommonAdapter<InputCompany> mAdapter;
	private ListView mListView;
	private View tv_clear_all;

	private int mCurrentType;
	/**
	 * Geocoder whose results arrive in onGetGeoCodeResult; released and nulled in destory.
	 */
	GeoCoder mSearch = null;

	/**
	 * Last row the user chose; read later by the geocode callback and by onDialogTimeOut, so it
	 * must be set before either runs.
	 */
	private InputCompany mInputCompany;

	@Override
	protected int getContentView() {
		return R.layout.activity_input;
	}

	@Override
	protected void initView() {
		mEtkey = (EditText) findViewById(R.id.filter_edit);
		mEtkey.addTextChangedListener(keyTextWatcher);
		mListView = (ListView) findViewById(R.id.listView_input);
		mListView.setOnItemClickListener(onItemChoose);
		tv_clear_all = findViewById(R.id.tv_clear_all);
		tv_clear_all.setOnClickListener(this);

		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
	}

	@Override
	protected void init() {
		// Uses mListView, so initView must already have run.
		mList = new ArrayList<InputCompany>();
		mAdapter = new CommonAdapter<InputCompany>(this, mList,
				R.layout.item_input_key) {
			@Override
			public void convert(ViewHolder helper, InputCompany item,
					int position) {
				helper.setText(R.id.input_put_result, item.getName());
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(onItemChoose);

		// The list starts out showing history rather than search results.
		showHistory();
	}

	@Override
	public String getTitleText() {
		return "公司";
	}

	public void setType(int type) {
		mCurrentType = type;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_clear_all:
			// After deleting, showHistory finds an empty history, empties the list and hides this
			// clear button.
			DatabaseUtilOfHistoryInput.deleteAllInputCompany();
			showHistory();
			break;
		default:
			break;
		}
	}

	/**
	 * Refills mList from stored history; the clear-all button is visible only when that history
	 * has at least one entry.
	 */
	private void showHistory() {
		List<InputCompany> historyList = DatabaseUtilOfHistoryInput
				.queryHistoryInputsCompany();
		if (historyList != null && historyList.size() != 0) {
			tv_clear_all.setVisibility(View.VISIBLE);
			mList.clear();
			mList.addAll(historyList);
			mAdapter.notifyDataSetChanged();
		} else {
			mList.clear();
			mAdapter.notifyDataSetChanged();
			tv_clear_all.setVisibility(View.GONE);
		}
	}

	TextWatcher keyTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Hidden on every keystroke; only a matching empty response or a mismatched response
			// shows it again.
			getConfirmButtonBg().setVisibility(View.GONE);
			String temp = s.toString();
			if (canGetData(temp)) {

				// The list is about to hold search results, so clearing history no longer applies.
				if (tv_clear_all.getVisibility() == View.VISIBLE) {
					tv_clear_all.setVisibility(View.GONE);
				}
				getData(temp);
			} else {
				try {
					mList.clear();
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private boolean canGetData(String temp) {
		return !StringUtils.isNull(temp);
	}

	private void getData(String key) {
		if (key.contains("'")) {
		}
		// single quotes are stripped before querying
		VolleyUtils.getDataWithKeyWord(key.replace("'", ""));
	}

	/**
	 * Hides the keyboard, takes the row at the clicked position from mList and hands it to
	 * onReturn.
	 */
	AdapterView.OnItemClickListener onItemChoose = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			hideInputMethod(view);

			try {

				mInputCompany = mList.get(position);

			} catch (IndexOutOfBoundsException e) {
			}

			if (mInputCompany != null) {
				mInputCompany.getAddr();
				onReturn(mInputCompany);
			}
		}
	};

	@Override
	public void destory() {
		mEtkey = null;
		mListView = null;
		mAdapter = null;

		if (mList != null) {
			mList.clear();
			mList = null;
		}
		tv_clear_all = null;
		if (mSearch != null) {
			mSearch.destroy();
			mSearch = null;
		}
	}

	/**
	 * Closes loading dialog 1 and leaves the screen once the user update is reported.
	 */
	public void onEventMainThread(EventUpdateUserInfo event) {
		DialogLoadingUtil.dismissDialog(1);
		finish();
	}

	/**
	 * Discards stale responses: if "ab" was sent but the field now reads "abc", the keys differ,
	 * the list is left alone and the confirm button appears so the typed text can still be added.
	 */
	public void onEventMainThread(EventGetInputCompany event) {
		if (event == null || StringUtils.isNull(event.getKey())) {
			return;
		} else {
			String key = event.getKey();
			List<InputCompany> list = event.getLists();
			String mCurrentKey = mEtkey.getText().toString();
			if (key != null && key.equals(mCurrentKey) && list != null) {
				// No matches leaves only the confirm button as a way to submit the typed name.
				if (list.size() == 0) {
					getConfirmButtonBg().setVisibility(View.VISIBLE);
				} else {
					getConfirmButtonBg().setVisibility(View.GONE);

				}
				mList.clear();

				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			} else {
				getConfirmButtonBg().setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Saves the choice in a fixed order: history entry, in-memory user fields, then one LitePal
	 * update of the stored RegisterBean, then finish.
	 */
	private void onReturn(InputCompany inputCompany) {
		DatabaseUtilOfHistoryInput.InsertHistoryInputCompany(inputCompany);

		DaDaApplication.getInstance().getCurrentUser()
				.setCompany(inputCompany.getName());

		DaDaApplication.getInstance().getCurrentUser()
				.setCity(inputCompany.getCity());
		DaDaApplication.getInstance().getCurrentUser()
				.setCity_id(inputCompany.getCity_id());
		DaDaApplication.getInstance().getCurrentUser()
				.setWork(inputCompany.getAddr());
		ContentValues values = new ContentValues();
		// Coordinates are copied only when latitude is non-zero; a company with lat 0 leaves the
		// user's stored work position unchanged.
		if (inputCompany.getLat() != 0) {
			DaDaApplication.getInstance().getCurrentUser()
					.setWork_lat(inputCompany.getLat());
			DaDaApplication.getInstance().getCurrentUser()
					.setWork_lng(inputCompany.getLng());

			values.put("workLat", inputCompany.getLat());
			values.put("workLng", inputCompany.getLng());
		}
		// The first RegisterBean row is the one whose id receives the update below.
		RegisterBean rb = DataSupport.findFirst(RegisterBean.class);

		values.put("company", inputCompany.getName());
		values.put("city", inputCompany.getCity());
		values.put("cityId", inputCompany.getCity_id());
		values.put("work", inputCompany.getAddr());
		values.put("companyLogo", inputCompany.getLogo());

		DataSupport.update(RegisterBean.class, values, rb.getId());

		// Members are set only in memory; they are not part of the ContentValues written above.
		DaDaApplication.getInstance().getCurrentUser()
				.setCompanyMembers(inputCompany.getMember());
		DaDaApplication.getInstance().getCurrentUser()
				.setCompanyLogo(inputCompany.getLogo());

		finish();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		DialogLoadingUtil.dismissDialog(1);
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			UIUtils.showToast("抱歉，未能找到结果");
		} else {
			mInputCompany.setLat(result.getLocation().latitude);
			mInputCompany.setLng(result.getLocation().longitude);
			onReturn(mInputCompany);
		}

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}

	@Override
	public void initConfirmButton() {
		super.initConfirmButton();
		// The button starts hidden and is revealed by the result handler.
		getConfirmButtonTextView().setText("添加");
		getConfirmButtonBg().setVisibility(View.GONE);
	}

	@Override
	public void doClickConfirmButton() {
		super.doClickConfirmButton();
		String key = mEtkey.getText().toString();
		if (!StringUtils.isNull(key)) {
			DaDaApplication.getInstance().getCurrentUser().setCompany(key);
			finish();
		} else {
			mEtkey.setError("请输入关键字");
		}
	}

	@Override
	public void onDialogTimeOut() {
		onReturn(mInputCompany);
	}
}
