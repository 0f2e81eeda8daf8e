/*
 * Email verification page: init shapes the screen from the current user's authbyemail state, the
 * confirm button validates the address and requests a certificate email, and the completion event
 * closes the page. Loading dialog 1 is opened before the request and closed by the event handler.
 */
package com.zendania.DaDa.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.events.EventSendCertificateEmail;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

public class EmailConfirmActivity extends BaseActivity {

	@Override
	protected int getContentView() {
		return R.layout.activity_email_confirm;
	}

	@Override
	protected void initView() {
		emailInput = (EditText) findViewById(R.id.et_email_confirm);
		tipText = (TextView) findViewById(R.id.tv_two);
		topConfirmText = (TextView) findViewById(R.id.tv_top_confirm_tv);
	}

	@Override
	protected void init() {
		Person p = DaDaApplication.getInstance().getCurrentUser();
		int mailState = p.getAuthbyemail();
		// State 1 locks the field and hides both the send text and the tip; 0 prefills the address
		// with a send label; 2 also shows a resend label and a red reminder; any other value
		// leaves the layout's defaults.
		if (mailState == 1) {
			emailInput.setEnabled(false);
			emailInput.setText(p.getEmail());
			topConfirmText.setVisibility(View.GONE);
			tipText.setVisibility(View.INVISIBLE);
		} else if (mailState == 0) {
			emailInput.setText(p.getEmail());
			topConfirmText.setText("发送");
		} else if (mailState == 2) {
			emailInput.setText(p.getEmail());
			topConfirmText.setText("重新发送");
			tipText.setText("该邮箱还未验证，请登录你的邮箱查收邮件并验证。");
			tipText.setTextColor(Color.rgb(195, 73, 76));
		}
	}

	@Override
	protected void destory() {
		emailInput = null;
		tipText = null;
	}
	
	private EditText emailInput = null;
	private TextView tipText = null,topConfirmText = null;

	@Override
	public String getTitleText() {
		return "用户认证";
	}
	
	@Override
	public void doClickConfirmButton() {
		super.doClickConfirmButton();
		String email = emailInput.getText().toString();
		
		// An invalid address only marks the field with an error, so no dialog is shown and no
		// request is sent.
		if (!StringUtils.isEmail(email)) {
			UIUtils.setError(emailInput, "邮箱不正确");
		} else {
			// Only a valid address reaches the request. Dialog 1 is the one onEventMainThread
			// dismisses when EventSendCertificateEmail arrives, just before the page closes.
			DialogLoadingUtil.showDialog(1, this);
			VolleyUtils.sendCertificateEmail(email);
		}
	}
	
	@Override
	protected String getYoumengText() {
		return getTitleText();
	}
	
	/**邮件发送完成后关闭加载框并关闭页面*/
	public void onEventMainThread(EventSendCertificateEmail event) {
		// The id must match the one passed to showDialog in doClickConfirmButton, or the loading
		// dialog would stay open.
		DialogLoadingUtil.dismissDialog(1);
		UIUtils.showToast("发送成功");
		finish();
	}
}
