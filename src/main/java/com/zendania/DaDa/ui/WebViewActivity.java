package com.zendania.DaDa.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;

/**
 * Shows the web page of the "uurl" extra, with the loading dialog until the page has loaded and
 * the page's title in the title bar. Links open in the same view.
 */
public class WebViewActivity extends BaseActivity {

	private WebView mWebView;

	@Override
	protected int getContentView() {
		return R.layout.activity_web_view;
	}

	@Override
	protected void initView() {
		mWebView = (WebView) findViewById(R.id.web_view);
	}

	@Override
	protected void init() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				DialogLoadingUtil.dismissDialog();
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				tv_title.setText(title);
			}
		});
		String url = getIntent().getStringExtra("uurl");
		if (!StringUtils.isNull(url)) {
			DialogLoadingUtil.showDialog(1, this);
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void destory() {
		mWebView.destroy();
		mWebView = null;
	}
}
