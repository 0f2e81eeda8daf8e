/*
 * Dialog with confirm and cancel buttons whose clicks go to subclass callbacks. The constructor
 * fills R.layout.dialog_confirm from its arguments and registers both buttons with onClick, which
 * closes the dialog before calling onConfirmClick or onCancelClick.
 */
package com.zendania.DaDa.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.StringUtils;

/**
 * Confirmation dialog with optional title, confirm and cancel labels. The constants below are
 * message texts meant for contentStr.
 */
public abstract class DialogConfirm extends Dialog implements View.OnClickListener{
	/**
	 * Three of these constants (the two confirm_result_ok ones and aboard_result_ok) carry the
	 * same text, so a shown message cannot be traced back to one constant by its value.
	 */
	public static final String type_pinche_confirm = "您真的要确定吗？";
	public static final String type_pinche_confirm_result_ok_yuding = "操作成功";
	public static final String type_pinche_confirm_result_ok_yaoqing = "操作成功";
	public static final String type_show_change_to_driver = "请切换到车主身份进行操作";
	public static final String type_need_send_changed_route = "是否需要提交？";
	public static final String type_show_change_to_passager = "请切换到乘客身份进行操作";
	public static final String type_pinche_start = "点击确认您将预付本次拼车分摊的费用，是否确认？";
	public static final String type_pinche_pacancel = "确定取消？";
	public static final String type_pinche_pacancel_pas_rob = "取消拼车，会让车主桑心哦，建议您给TA留言安慰下：）。确认取消本次拼车？";
	public static final String type_pinche_too_pinfan = "您真的要上车吗？";
	public static final String type_pinche_start_result_ok_yuding = "预定成功";
	public static final String type_pinche_start_yaoqing = "确认进行拼车邀请？";
	public static final String type_pinche_start_result_ok_yaoqing = "邀请成功！";
	public static final String type_pinche_aboard = "点击确认后，本次拼车费用将打到车主账户。确定已经上车么？";
	public static final String type_pinche_aboard_result_ok = "操作成功";
	public static final String type_cancel_pool_order = "确定取消行程？";
	
	public DialogConfirm(Context context, boolean cancel, String contentStr, String confirmStr, String cancelStr, String titleStr) {
		super(context, R.style.dialog);
		
		View diaView = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.dialog_confirm, null);
		TextView confirm = (TextView) diaView.findViewById(R.id.btn_confirm);
		TextView cancelView = (TextView) diaView.findViewById(R.id.btn_cancel);
		TextView tv_content = (TextView) diaView.findViewById(R.id.tv_content);
		TextView title = (TextView) diaView.findViewById(R.id.title);
		
		// Each label and the title are replaced only when StringUtils.isNull rejects the argument;
		// otherwise the text from the layout stays.
		if (!StringUtils.isNull(cancelStr)){
			cancelView.setText(cancelStr);
		}
		if (!StringUtils.isNull(confirmStr)){
			confirm.setText(confirmStr);
		}
		if (!StringUtils.isNull(titleStr)){
			title.setText(titleStr);
		}
		// With cancel false the cancel button is GONE, leaving a one-button notice; its listener
		// is still attached, but a gone view takes no clicks.
		if (!cancel){
			cancelView.setVisibility(View.GONE);
		}
		// Unlike the labels, contentStr is set unconditionally.
		tv_content.setText(contentStr);
		confirm.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		setContentView(diaView);
	}

	@Override
	public void onClick(View v) {
		// dismiss runs before the callback, so a callback that opens another dialog or finishes
		// the activity does so with this one already closed.
		dismiss();
		switch(v.getId()){
		case R.id.btn_confirm:
			onConfirmClick();
			break;
		case R.id.btn_cancel:
			onCancelClick();
			break;
		}
	}
	
	protected abstract void onConfirmClick();

	protected abstract void onCancelClick();
}
