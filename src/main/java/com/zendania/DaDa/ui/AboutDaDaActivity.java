/*
 * Shows the app version and a set of rows: copy a fixed WeChat id text to the clipboard, open the
 * suggestion and about screens, check for updates, and log out. The update check shows loading
 * dialog 1 and asks the Umeng update agent for a forced check. The listener registered in onResume
 * then dismisses that dialog and reacts to the returned status, and onPause removes the listener
 * again. The logout button is hidden when the user is not logged in.
 */
package com.zendania.DaDa.ui;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.LoginUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.dialog.DialogLogout;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 关于搭哒的Activity
 * 
 */
public class AboutDaDaActivity extends BaseActivity
{

	private ClipboardManager clipboard = null;
	private TextView mTvVersion = null;

	@Override
	protected int getContentView()
	{
		return R.layout.activity_about_dada;
	}

	@Override
	protected void initView()
	{
		mTvVersion = (TextView) findViewById(R.id.tv_app_version);
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The listener is set on every resume and cleared in onPause, so update results are only
		// handled while this screen is in the foreground.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
		{
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
			{
				// Closes dialog 1, which the version-check row opened, before any status is
				// handled.
				DialogLoadingUtil.dismissDialog(1);
				// Only statuses 0 to 3 get a reaction; any other status just closes the dialog.
				switch (updateStatus)
				{
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(AboutDaDaActivity.this, updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(AboutDaDaActivity.this, "已经是最新版本", Toast.LENGTH_SHORT)
								.show();
						break;
					case 2: // none wifi
						Toast.makeText(AboutDaDaActivity.this, "没有wifi连接， 只在wifi下更新",
								Toast.LENGTH_SHORT).show();
						break;
					case 3: // time out
						Toast.makeText(AboutDaDaActivity.this, "超时", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		});
	}

	@Override
	public void onPause()
	{
		super.onPause();
		UmengUpdateAgent.setUpdateListener(null);
	}

	@Override
	protected void init()
	{
		mTvVersion.setText("搭搭拼车 V " + UIUtils.getVersonName());
		// When the user is not logged in, the logout row is removed from the layout.
		if (!LoginUtils.isLogined(false))
		{
			findViewById(R.id.btn_logout).setVisibility(View.GONE);
		}
	}

	@Override
	protected void destory()
	{

	}

	@Override
	public String getTitleText()
	{
		return "关于搭搭";
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.ll_copy_weixin:
				// 将微信号存入粘贴板
				clipboard.setText("搭搭拼车");
				UIUtils.showToast("复制成功");
				break;
			case R.id.ll_give_us_suggestion:
				// The suggestion screen opens only when this check passes.
				if (LoginUtils.isLogined(true))
				{
					Intent intent = new Intent(this, GiveSuggestionActivity.class);
					UIUtils.startActivityWithAnimation(this, intent, false);
				}
				break;
			case R.id.ll_about_us:
				Intent intent = new Intent(this, AboutUsActivity.class);
				UIUtils.startActivityWithAnimation(this, intent, false);

				break;
			case R.id.ll_check_version:
				// 检测版本更新
				DialogLoadingUtil.showDialog(1, this);
				// The result arrives later through the listener set in onResume, not as a return
				// value.
				UmengUpdateAgent.forceUpdate(this);
				break;
			case R.id.btn_logout:
				DialogLogout dialog = new DialogLogout(this);
				// If the window token is no longer valid, show throws BadTokenException; it is
				// swallowed, so the dialog simply does not appear.
				try
				{
					dialog.show();
				}
				catch (WindowManager.BadTokenException e)
				{

				}
				break;

			default:
				break;
		}
	}

	@Override
	protected String getYoumengText()
	{
		// Reuses the title as the Youmeng text.
		return getTitleText();
	}
}
