/*
 * Dialog offering two choices, tv_alipay and tv_baidupay, with the handling left to subclasses
 * through onAlipayClick and onBaidupayClick.
 */
package com.zendania.DaDa.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;

public abstract class DialogSetChargeOutWay extends Dialog implements View.OnClickListener{
	TextView tv_alipay = null;
	TextView tv_baidupay = null;
	
	private Activity mContext = null;
	
	public DialogSetChargeOutWay(Activity context) {
		super(context, R.style.dialog);
		mContext = context;
		View diaView = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.dialog_set_charge_out_way, null);
		tv_alipay = (TextView) diaView.findViewById(R.id.tv_alipay);
		tv_baidupay = (TextView) diaView.findViewById(R.id.tv_baidupay);
		
		tv_alipay.setOnClickListener(this);
		tv_baidupay.setOnClickListener(this);
		setContentView(diaView);
	}
	
	@Override
	public void onClick(View v) {
		// The dialog closes before either callback runs, and clicks from other views do nothing
		// more.
		dismiss();
		switch(v.getId()){
		case R.id.tv_alipay:
			onAlipayClick();
			break;
		case R.id.tv_baidupay:
			onBaidupayClick();
			break;
		}
	}
	
	protected abstract void onAlipayClick();
	
	protected abstract void onBaidupayClick();
}
