package com.zendania.DaDa;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.ErrorUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens. onCreate registers the screen on EventBus, sets the layout, binds the
 * title bar (back, title, confirm) and then calls initConfirmButton, initView and init, in that
 * order. Back leaves through initDefaultData, by its own listener, so it also leaves screens whose
 * onClick handles only their own views; the confirm button goes to onClick, which calls
 * doClickConfirmButton.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/** The title-bar back view; subclasses may replace its listener in initView. */
	protected View mBackView;
	protected TextView tv_title;
	private TextView mConfirmTextView;
	private View mConfirmBg;
	private final Handler mHandler = new Handler();
	private final Runnable mDialogTimeOut = new Runnable() {
		@Override
		public void run() {
			onDialogTimeOut();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DaDaApplication.activityList.add(this);
		DaDaApplication.forheadActivity = this;
		EventBus.getDefault().register(this);
		setContentView(getContentView());
		mBackView = findViewById(R.id.iv_back);
		if (mBackView != null) {
			mBackView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initDefaultData();
					finish();
				}
			});
		}
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		mConfirmTextView = (TextView) findViewById(R.id.tv_top_confirm_tv);
		mConfirmBg = findViewById(R.id.rl_top_confirm);
		if (mConfirmBg != null) {
			mConfirmBg.setOnClickListener(this);
		}
		String title = getTitleText();
		if (tv_title != null && !StringUtils.isNull(title)) {
			tv_title.setText(title);
		}
		initConfirmButton();
		initView();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DaDaApplication.forheadActivity = this;
		MobclickAgent.onResume(this);
		if (getYoumengText() != null) {
			MobclickAgent.onPageStart(getYoumengText());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (getYoumengText() != null) {
			MobclickAgent.onPageEnd(getYoumengText());
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(mDialogTimeOut);
		EventBus.getDefault().unregister(this);
		DaDaApplication.activityList.remove(this);
		if (DaDaApplication.forheadActivity == this) {
			int size = DaDaApplication.activityList.size();
			DaDaApplication.forheadActivity = size == 0 ? null : DaDaApplication.activityList.get(size - 1);
		}
		destory();
	}

	protected abstract int getContentView();

	/** Finds the screen's views; runs before init. */
	protected abstract void initView();

	/** Fills the screen; runs last in onCreate. */
	protected abstract void init();

	/** Releases the screen's references; runs in onDestroy. */
	protected abstract void destory();

	/** The confirm button calls doClickConfirmButton. */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_top_confirm || id == R.id.tv_top_confirm_tv) {
			doClickConfirmButton();
		}
	}

	/** The title, by default the "BaseActivity_title" extra. */
	public String getTitleText() {
		return getIntent().getStringExtra("BaseActivity_title");
	}

	/** The page name reported to analytics, or null for none. */
	protected String getYoumengText() {
		return null;
	}

	/** Sets up the confirm button; the layout's label and visibility are kept. */
	public void initConfirmButton() {
	}

	public void doClickConfirmButton() {
	}

	public TextView getConfirmButtonTextView() {
		return mConfirmTextView;
	}

	/** The clickable container of the confirm text. */
	public View getConfirmButtonBg() {
		return mConfirmBg;
	}

	public void hideBackButton() {
		if (mBackView != null) {
			mBackView.setVisibility(View.INVISIBLE);
		}
	}

	/** Whether the caller asked for changes to go to the server. */
	public boolean isNetWorkType() {
		return getIntent().getBooleanExtra(Config.Fragment_IsNetWorkType, false);
	}

	/** Resets or reports the screen's data when it is left through the back view. */
	public void initDefaultData() {
	}

	public void hideInputMethod(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Customer service; the certificate screen overrides it. */
	public void callKefu(View v) {
	}

	/** A failed request: the loading dialog closes and the server's message is shown. */
	public void onEventMainThread(EventHttpError event) {
		DialogLoadingUtil.dismissDialog();
		ErrorUtils.showErrorMessage(event);
	}

	/** The loading dialog opened: onDialogTimeOut runs if it is still open after Config.TIME_OUT. */
	public void showMyDialog() {
		mHandler.removeCallbacks(mDialogTimeOut);
		mHandler.postDelayed(mDialogTimeOut, Config.TIME_OUT);
	}

	public void dismissMyDialog() {
		mHandler.removeCallbacks(mDialogTimeOut);
	}

	/** The loading dialog stayed open too long: its requests are cancelled and it closes. */
	public void onDialogTimeOut() {
		DialogLoadingUtil.dismissDialog(1);
		UIUtils.showToast("网络超时，请重试");
	}
}
