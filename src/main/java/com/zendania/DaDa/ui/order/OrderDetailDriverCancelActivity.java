/*
 * Shows a cancelled order from the driver side: the progress view is set to its first step, and
 * the status text and its top icon are chosen from the "flag" extra.
 */
package com.zendania.DaDa.ui.order;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.DaDaProgressView;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单详情-车主-订单取消
 */
public class OrderDetailDriverCancelActivity extends BaseActivity {
	private DaDaProgressView dada_progress;
	private TextView tv_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_order_detail_driver_cancel;
	}

	@Override
	protected void init() {
		// A missing flag gives -1, which falls to the timeout text; tv_status is assigned in
		// initView, so this needs initView to have run first.
		int flag = getIntent().getIntExtra("flag", -1);
		//3、4车主取消
		String status = "超时取消";
		if (flag == 3 || flag == 4) {
			status = "车主取消";
		}
		tv_status.setText(status);
		Drawable d = UIUtils
				.getCancelImageWithDriverFlagInDriverDetail(flag);
		tv_status.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
		
	}

	@Override
	protected void initView() {
		dada_progress = (DaDaProgressView) findViewById(R.id.dada_progress);
		// 取消
		dada_progress.setCurrentIndex(0);
		tv_status = (TextView) findViewById(R.id.tv_status);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("订单详情－车主");
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("订单详情－车主");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void destory() {
		setContentView(R.layout.view_null);
	}

	@Override
	public String getTitleText() {
		return "订单取消";
	}

}
