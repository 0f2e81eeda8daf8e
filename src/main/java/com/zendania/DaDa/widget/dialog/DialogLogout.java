/*
 * Logout confirmation dialog: confirming signs the user out, closes the app's screens and opens
 * the phone registration screen, while cancelling only closes the dialog.
 */
package com.zendania.DaDa.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.ui.register.RegisterPhoneConfirmActivity;
import com.zendania.DaDa.utils.LoginUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

public class DialogLogout extends Dialog implements View.OnClickListener{
	
	/**
	 * Held as an Activity because confirming both starts a new activity from it and finishes it.
	 */
	private Activity mContext = null;
	
	public interface OnMatchChoose{
		public void onMatchChoose(View v, Object data);
	}
	
	public DialogLogout(Activity context) {
		super(context, R.style.dialog);
		mContext = context;
		View diaView = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.dialog_logout, null);
		View confirm = diaView.findViewById(R.id.btn_confirm);
		View cancel = diaView.findViewById(R.id.btn_cancel);
		
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
		setContentView(diaView);
	}

	@Override
	public void onClick(View v) {
		// dismiss runs for either button; btn_cancel has no case, so cancelling ends here.
		dismiss();
		switch(v.getId()){
		case R.id.btn_confirm:
			// Order of steps: record the analytics event, log out, finish each activity in
			// DaDaApplication.activityList, clear preferences and the push tag, start
			// RegisterPhoneConfirmActivity from mContext, then finish mContext itself.
			MobclickAgent.onEvent(mContext, "logout");
			LoginUtils.loginOut();
			for (BaseActivity ba:DaDaApplication.activityList){
				ba.finish();
			}
			SharedPreferenceUtil.clearAllWhenLogout();
			UIUtils.clearJPushTag(mContext);
			Intent intent = new Intent(mContext, RegisterPhoneConfirmActivity.class);
			mContext.startActivity(intent);
			
			mContext.finish();
			break;
		}
	}

}
