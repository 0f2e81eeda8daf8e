/*
 * Dialog offering two map choices, with the action left to subclasses through onBaiduChoose and
 * onGaodeChoose. The constructor inflates R.layout.dialog_choose_map and wires both row views to
 * onClick.
 */
package com.zendania.DaDa.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;

public abstract class DialogChooseMap extends Dialog implements View.OnClickListener{

	private RadioButton rb_baidu;
	private RadioButton rb_gaode;
	
	public DialogChooseMap(Context context) {
		super(context, R.style.dialog);
		View diaView = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.dialog_choose_map, null);
		View baidu = diaView.findViewById(R.id.ll_baidu);
		View gaode = diaView.findViewById(R.id.ll_gaode);
		baidu.setOnClickListener(this);
		gaode.setOnClickListener(this);
		rb_baidu = (RadioButton) diaView.findViewById(R.id.rb_baidu);
		rb_gaode = (RadioButton) diaView.findViewById(R.id.rb_gaode);
		setContentView(diaView);
	}

	@Override
	public void onClick(View v) {
		// Each row closes the dialog, checks its own radio button and unchecks the other, then
		// calls its callback; the buttons are set by hand, so exactly one is checked after either
		// click.
		switch(v.getId()){
		case R.id.ll_baidu:
			dismiss();
			rb_baidu.setChecked(true);
			rb_gaode.setChecked(false);
			onBaiduChoose();
			break;
		case R.id.ll_gaode:
			dismiss();
			rb_baidu.setChecked(false);
			rb_gaode.setChecked(true);
			onGaodeChoose();
			break;
		}
	}
	
	public abstract void onBaiduChoose();
	
	public abstract void onGaodeChoose();

}
