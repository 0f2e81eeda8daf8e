/*
 * Collects a suggestion and sends it with VolleyUtils.giveSuggestions when the title's confirm
 * button, labelled in initConfirmButton, is clicked. Empty input is rejected with an error on the
 * field. The handler passed to the request closes loading dialog 1. On success it shows a thanks
 * toast and finishes; on failure it shows the message from msg.obj if that is not empty.
 */
package com.zendania.DaDa.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

public class GiveSuggestionActivity extends BaseActivity {
	private EditText mEtSuggestion = null;

	@Override
	protected int getContentView() {
		return R.layout.activity_give_suggestion;
	}

	@Override
	protected void initView() {
		// The suggestion is read from the view with id et_nickname.
		mEtSuggestion = (EditText) findViewById(R.id.et_nickname);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogLoadingUtil.dismissDialog(1);
			switch (msg.what) {
			case R.id.handler_volley_get_data_1_success:
				UIUtils.showToast("您的建议已经发送，谢谢~");
				GiveSuggestionActivity.this.finish();
				break;
			case R.id.handler_volley_get_data_1_failed:
				// The failure message is expected as a String in msg.obj.
				String error = (String) msg.obj;
				if (!StringUtils.isNull(error)) {
					UIUtils.showToast(error);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void init() {
	}

	@Override
	protected void destory() {

	}

	@Override
	public String getTitleText() {
		return "建议";
	}

	@Override
	public void doClickConfirmButton() {
		super.doClickConfirmButton();
		String suggestions = mEtSuggestion.getText().toString();
		if (canChange(suggestions)) {
			DialogLoadingUtil.showDialog(1, this);
			VolleyUtils.giveSuggestions(handler, suggestions);
		}
	}

	/**
	 * Returns false and marks the field when the text is empty, so no request is sent.
	 */
	private boolean canChange(String name) {
		boolean z = true;
		if (StringUtils.isNull(name)) {
			mEtSuggestion.setError("请填写建议，谢谢~");
			z = false;
		}
		return z;
	}

	@Override
	public void initConfirmButton() {
		super.initConfirmButton();
		getConfirmButtonTextView().setText("发送");
	}
}
