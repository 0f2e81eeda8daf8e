/*
 * Company certification by email: the user types an address, and the commit button is clickable
 * only while the text is a valid email. Submitting shows a loading dialog and sends the address.
 * The reply arrives as EventSendCertificateEmail, which stores the returned record, or a new
 * WAITING_REVIEW one, as user and re-runs the base state logic. The link above the button opens
 * the work-card screen and passes on both records from this intent. This screen finishes when that
 * screen returns code_close_self_email.
 */
package com.zendania.DaDa.ui.certificate;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.certificate.UserCertInfo;
import com.zendania.DaDa.bean.certificate.UserCertificateInfos;
import com.zendania.DaDa.enums.Enum_Certificate_state;
import com.zendania.DaDa.events.EventSendCertificateEmail;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.ClearEditText;

public class CertificateCompanyEmailActivity extends CertificateBaseActivity implements ClearEditText.OnTextInputListener{
    /**
     * Set on the first valid input so the status line is hidden only once; reset after each submit
     * reply.
     */
    private boolean haveChanged=false;
	private TextView tv_send_email_state;


	@Override
	protected int getMyContentView() {
		return R.layout.activity_certificate_company_email;
	}
	@Override
	protected void initView() {
		super.initView();
		tv_send_email_state = (TextView) findViewById(R.id.tv_send_email_state);
		// Stays hidden until a state hook shows a status message.
		tv_send_email_state.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void init() {
		super.init();
		et_email_confirm.setOnTextInputListener(this);
		showTvStateAboveButton(true);
	}
	
	@Override
	public String getTitleText() {
		return "公司认证";
	}
	

	@Override
	protected void onCertificateWayClick() {
		
		Intent intent = new Intent(this, CertificateCompanyWorkCardActivity.class);
		intent.putExtra("email", (UserCertInfo) getIntent().getSerializableExtra("email"));
		intent.putExtra("badge", (UserCertInfo) getIntent().getSerializableExtra("badge"));
		
        startActivityForResult(intent,code_close_self_email);
        overridePendingTransition(0, 0);
		
	}



	@Override
	protected String getTvStateAboveButtonStr() {
		return "没有邮箱？试试工卡认证";
	}
	
	
	
	@Override
	public void onTextInput(boolean have) {
		// 如果可以点击重新提交  点击提交的时候有内容才能点击
		// 如果可以点击提交  提交 的时候有能点击
		// 如果 注册用户之前已经提交  不可以点击
		mEmailString = et_email_confirm.getText().toString();
		if (have && StringUtils.isEmail(mEmailString)) {
			// isReCommit picks the re-submit labels when a record exists. For example, after a
			// failed review a valid address gives state_can_recommit.
			setCommitButtonState(isReCommit()?state_can_recommit:state_can_commit);
			if (!haveChanged) {
				haveChanged = true;
			tv_send_email_state.setVisibility(View.INVISIBLE);
			}
		} else {
			setCommitButtonState(isReCommit()?state_can_not_recommit:state_can_not_commit);
		}
	}
	
	@Override
	protected void onCommitClick() {
		mEmailString = et_email_confirm.getText().toString();
		// Only emptiness is checked here; the email format is checked in onTextInput, which
		// decides whether the button is clickable.
		if (!StringUtils.isNull(mEmailString)) {
			// Dialog id 1 is the one dismissed in the reply handler.
			DialogLoadingUtil.showDialog(1, this);
			VolleyUtils.sendCertificateEmail(mEmailString);
		}else{
			et_email_confirm.setError("请填写邮箱");
		}
	}
	public void onEventMainThread(
			EventSendCertificateEmail event) {
		DialogLoadingUtil.dismissDialog(1);
		UIUtils.showToast("提交成功");
		UserCertInfo userCertInfo = event.getUserCertInfo();
		if (userCertInfo != null) {
			user = userCertInfo;
		} else {
			// With no record in the reply, a local one marked WAITING_REVIEW is created so the
			// screen shows the pending state.
			user = new UserCertInfo();
			user.setFlag(Enum_Certificate_state.WAITING_REVIEW.getValue());
		}
		// The submitted address is kept in the record so that initEmailText can show it again.
		user.setValue(mEmailString);
		
		initCetificateState();
		haveChanged = false;
	}
	@Override
	protected void onInitWAITING_REVIEW(Person currentUser) {
		tv_send_email_state.setVisibility(View.VISIBLE);
		tv_send_email_state.setTextColor(UIUtils.getColor(R.color.tonfes));
		tv_send_email_state.setText("首次认证，搭搭客服审核中，请耐心等待");
		// This hook sets the button itself, because the base switch sets no button state for
		// WAITING_REVIEW.
		setCommitButtonState(state_can_not_recommit);
		initEmailText();
	}
	@Override
	protected void onInitREVIEW_FAIL(Person currentUser) {
		tv_send_email_state.setVisibility(View.VISIBLE);
		tv_send_email_state.setTextColor(UIUtils.getColor(R.color.eeeeee));
		tv_send_email_state.setText("很抱歉，未通过审核。\n请核对您的邮箱后在提交。");
		initEmailText();
	}
	private void initEmailText(){
		try {
			// Exceptions, such as user being null, are ignored and the field keeps its text.
			String email = user.getValue();
			if (!StringUtils.isNull(email))
				et_email_confirm.setText(email);
		} catch (Exception e) {
		}
	}
	@Override
	protected void onInitHAS_SEND_MAIL(Person currentUser) {
		tv_send_email_state.setVisibility(View.VISIBLE);
		tv_send_email_state.setTextColor(UIUtils.getColor(R.color.eeeeee));
		tv_send_email_state.setText("验证信息已发送，请登陆邮箱查收。");
		initEmailText();
	}
	@Override
	protected int getAuthState(UserCertInfo user) {
		int flag;
	try {
			// A null record throws here and maps to INVALIDATE.
			flag = user.getFlag();
	} catch (Exception e) {
		flag=Enum_Certificate_state.INVALIDATE.getValue();
	}
	return flag;
	}
	@Override
	public void onBackPressed() {
		// The same result code is also set in initDefaultData.
		setResult(code_close_self_work_card);
		super.onBackPressed();
	}
	@Override
	public void initDefaultData() {
		setResult(code_close_self_work_card);
		super.initDefaultData();
	}
	

	@Override
	protected void onGetUserCertificateInfos(UserCertificateInfos.user userCertificateInfos) {
		// Takes the email record from the server data, replacing the one from the intent.
		user = userCertificateInfos.getEmail();
	}
	@Override
	protected UserCertInfo getIntentUserCertInfo() {
		return (UserCertInfo) getIntent().getSerializableExtra("email");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The work-card screen returns code_close_self_email to close this screen as well.
		if (resultCode == code_close_self_email) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
