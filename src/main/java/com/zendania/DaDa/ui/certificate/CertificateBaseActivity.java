/*
 * Shared screen logic for the certification screens. initView finds the common views and takes the
 * current certificate record from the subclass's intent. init then colors the two hint texts,
 * requests the record over the network only when none came with the intent, and calls
 * initCetificateState. initCetificateState maps the subclass's auth value to a state, runs the
 * matching subclass hook and calls setCommitButtonState, which sets the bottom button's text,
 * background and listener. When the record arrives later as an EventGetUserCertificateInfos, the
 * subclass stores it into the shared field user and the state is applied again.
 */
package com.zendania.DaDa.ui.certificate;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.certificate.UserCertInfo;
import com.zendania.DaDa.bean.certificate.UserCertificateInfos;
import com.zendania.DaDa.bean.model.company;
import com.zendania.DaDa.enums.Enum_Certificate_state;
import com.zendania.DaDa.events.EventGetUserCertificateInfos;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderNoCache;
import com.zendania.DaDa.widget.ClearEditText;
import com.zendania.DaDa.widget.animators.AnimatorBiggerTextView;

public abstract class CertificateBaseActivity extends BaseActivity {

	public static final String can_goto_other = "can_goto_other";
	/** 切换认证方式后 延时恢复点击的消息 */
	public static final int code_comment = 101;

	/**
	 * 认证成功后显示的公司logo
	 */
	private ImageView iv_company_logo;
	/** 可以提交 */
	protected static final int state_can_commit = 1;
	/** 不可以提交 */
	protected static final int state_can_not_commit = 0;
	/** 可以重新提交 */
	protected static final int state_can_recommit = 3;
	/** 不可以重新提交 */
	protected static final int state_can_not_recommit = 2;
	/** 已经审核通过 */
	protected static final int state_have_commit = 4;

	protected ImageView imageView_add_photo;
	protected ClearEditText et_email_confirm;

	protected String mEmailString;
	protected String mReturnedFilePath;
	/**
	 * Cleared when the other-method link is tapped and set back by the handler's code_comment
	 * message, so further taps within that delay are ignored.
	 */
	private boolean canClickChangeCertificateButton=true;

    /**
     * The current certificate record, shared with subclasses. It is null until it comes from the
     * intent or the event, and a subclass may replace it after a submit.
     */
    UserCertInfo user = null;
	/**
	 * Set for each handled state in initCetificateState: true for all of them except REVIEW_FAIL.
	 */
	boolean showImageOnly = true;
	private AnimatorBiggerTextView btn_commit;
	private TextView tv_state_above_button;
	private TextView tv_certification_success;
	private TextView tv_kefu;
	private View part_cetificate_commit;
	private View part_cetificate_comapy_success;
	
	/**
	 * Only code_comment is handled; it re-enables the other-method link after the delay posted in
	 * onClick.
	 */
	Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case code_comment:
				canClickChangeCertificateButton = true;
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Result codes passed between the email and work-card screens. The email screen finishes
	 * itself when it gets code_close_self_email back.
	 */
	public static final int code_close_self_email = 1011;
	public static final int code_close_self_work_card = 1012;
	
	
	@Override
	protected int getContentView() {
		return  getMyContentView();
	}

	protected abstract int getMyContentView();
	
	@Override
	protected void initView() {
		// The intent record is read first so that init can decide whether a network request is
		// needed.
		user = getIntentUserCertInfo();
		btn_commit = (AnimatorBiggerTextView) findViewById(R.id.btn_commit);
		
		tv_state_above_button = (TextView) findViewById(R.id.tv_state_above_button);
		tv_state_above_button.setText(getTvStateAboveButtonStr());
		tv_kefu = (TextView) findViewById(R.id.tv_kefu);
		et_email_confirm = (ClearEditText) findViewById(R.id.et_email_confirm);
		imageView_add_photo = (ImageView) findViewById(R.id.imageView_add_photo);
		part_cetificate_comapy_success = findViewById(R.id.part_cetificate_comapy_success);
		part_cetificate_commit = findViewById(R.id.part_cetificate_commit);
		// The success panel starts hidden; only onInitREVIEW_SUCC shows it.
		part_cetificate_comapy_success.setVisibility(View.GONE);
		iv_company_logo = (ImageView) findViewById(R.id.iv_company_logo);
		tv_certification_success=(TextView) findViewById(R.id.tv_certification_success);
	}

	protected abstract UserCertInfo getIntentUserCertInfo();
	
	@Override
	protected void init() {
		 String s = tv_state_above_button.getText().toString();
		   // Colors the label from index 7 to its end. The start index is fixed, so it depends on
		   // the text that getTvStateAboveButtonStr returns.
		   UIUtils.setTextViewColor(tv_state_above_button,s,7,s.length(),UIUtils.getColor(R.color.tonfes));
		   String s2 = tv_kefu.getText().toString();
		   // Same coloring for the service line, starting at index 5 of its layout text.
		   UIUtils.setTextViewColor(tv_kefu,s2,5,s2.length(),UIUtils.getColor(R.color.tonfes));
		if (user==null ) {// 都没获取到 才重新获取全部
			// The reply comes back as EventGetUserCertificateInfos and is handled in
			// onEventMainThread.
			VolleyUtils.getUserCertInfo();
		}
		// Runs even when user is null; the subclass's getAuthState decides what a null record maps
		// to.
		initCetificateState();
	}

	protected void initCetificateState() {
		Person currentUser = DaDaApplication.getInstance().getCurrentUser();
		currentUser.getEmail();
		int auth = getAuthState(user);
		// Any state not listed here falls to default and leaves the views as laid out.
		switch (Enum_Certificate_state.getStateWithInteger(auth)) {
		case HAS_SEND_MAIL:// 验证信息已发送，请登陆邮箱查收
			onInitHAS_SEND_MAIL(currentUser);
			setCommitButtonState(state_can_not_recommit);
			showImageOnly=true;
			break;
		case REVIEW_FAIL:// 很抱歉，未通过审核请核对您的认证信息后在提交。
			onInitREVIEW_FAIL(currentUser);
			setCommitButtonState(state_can_not_recommit);
			showImageOnly=false;
			break;
		case REVIEW_SUCC:

			onInitREVIEW_SUCC();
			setCommitButtonState(state_have_commit);
			showImageOnly = true;
			break;
		case WAITING_REVIEW://待审核
			// Unlike the other cases, no button state is set here; the subclass hook sets it.
			onInitWAITING_REVIEW(currentUser);
			showImageOnly=true;
			break;
		default:
			break;
		}
	}

	protected void onInitREVIEW_SUCC() {	
		part_cetificate_commit.setVisibility(View.GONE);
		part_cetificate_comapy_success.setVisibility(View.VISIBLE);
		try{
			// Company and rank come from the intent extras "company" and "cert_rank", with rank
			// defaulting to 0. For example, a company named X and rank 12 give the text for X's
			// 12th certified user. Any exception leaves the panel shown without a logo or text.
			company company= (company) getIntent().getSerializableExtra("company");
			int rank=getIntent().getIntExtra("cert_rank", 0);
			ImageLoaderNoCache.getInstance().loadImage(company.getLogo(), iv_company_logo, true);
			tv_certification_success.setText("您是"+company.getName()+"第" + rank+"位认证用户");
			}catch (Exception e) {
			}
	}

	@Override
	protected void destory() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_commit:// 点击了提交
			UIUtils.showToast("commit");
			break;
		case R.id.tv_state_above_button:// 点击了置顶下面 其他认证方式
			// Debounce: the tap is acted on, the flag is cleared, and a code_comment message
			// re-enables it after 100 ms.
			if(canClickChangeCertificateButton){
				onCertificateWayClick();
				canClickChangeCertificateButton = false;
				Message msg = handler.obtainMessage(code_comment);
				handler.sendMessageDelayed(msg, 100);
			}
			break;
		case R.id.tv_kefu:// 点击了客服电话
			UIUtils.callPhone("4000000000");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击了置顶下面 其他认证方式
	 */
	protected abstract void onCertificateWayClick();
	
	protected abstract String getTvStateAboveButtonStr();
	
	/**
	 * 置顶的button是否显示
	 */
	public void showTvStateAboveButton(boolean show) {
		// INVISIBLE rather than GONE keeps the label's space, so the layout does not shift.
		tv_state_above_button.setVisibility(show?View.VISIBLE:View.INVISIBLE);
	}


	/**
	 * 是否是可以重新点击的提交 <br>
	 * <p>
	 * 具体分为 可以重新点击的 不可以点击 不是重新点击的 不可以点击
	 */
	public boolean isReCommit() {
		// True when a record exists whose flag is anything but INVALIDATE. Subclasses use this to
		// pick the re-submit button labels.
		return user != null && user.getFlag()!= Enum_Certificate_state.INVALIDATE.getValue();
	}

	/**
	 * 设置底部按钮的状态
	 */
	public void setCommitButtonState(int state) {
		switch (state) {
		case state_can_not_commit:// 初始化
			btn_commit.setText("提交");
			btn_commit.setOnClickListener(null);
			btn_commit.setBackgroundResource(R.drawable.btn_pre);
			// Padding is set again in every case, because setBackgroundResource can replace the
			// view's padding with the drawable's.
			btn_commit.setPadding(0, UIUtils.getDimens(R.dimen.activity_horizontal_margin), 0, UIUtils.getDimens(R.dimen.activity_horizontal_margin));
			break;
		case state_can_commit:// 正常情况可以点击的提交
			btn_commit.setText("提交");
			btn_commit.setOnClickListener(onCommitClick);
			btn_commit.setBackgroundResource(R.drawable.btn_blue);
			btn_commit.setPadding(0, UIUtils.getDimens(R.dimen.activity_horizontal_margin), 0, UIUtils.getDimens(R.dimen.activity_horizontal_margin));
			break;
		case state_can_not_recommit:// 不可以点击的重新提交
			btn_commit.setText("重新提交");
			btn_commit.setOnClickListener(null);
			btn_commit.setBackgroundResource(R.drawable.btn_pre);
			btn_commit.setPadding(0, UIUtils.getDimens(R.dimen.activity_horizontal_margin), 0, UIUtils.getDimens(R.dimen.activity_horizontal_margin));
			break;
		case state_can_recommit:// 可以点击的重新提交
			btn_commit.setText("重新提交");
			btn_commit.setOnClickListener(onCommitClick);
			btn_commit.setBackgroundResource(R.drawable.btn_blue);
			btn_commit.setPadding(0, UIUtils.getDimens(R.dimen.activity_horizontal_margin), 0, UIUtils.getDimens(R.dimen.activity_horizontal_margin));
			break;
		case state_have_commit:
			// Once the review is approved, the whole bottom bar is hidden instead of the button
			// being restyled.
			findViewById(R.id.ll_bottom).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	 /**
	  * Wraps the abstract onCommitClick. It is attached only in the two clickable states; the
	  * other states pass null.
	  */
	 private View.OnClickListener onCommitClick =  new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onCommitClick();
			}

		};
		/**
		 * 点击了提交按钮
		 */
		protected abstract void onCommitClick();
		
		
	public void onEventMainThread(EventGetUserCertificateInfos event) {
		try {
			// The server record replaces user through the subclass, and then the screen state is
			// worked out again from it.
			UserCertificateInfos userCertificateInfos = event.getUserCertificateInfos();
			onGetUserCertificateInfos(userCertificateInfos.getUser());
			initCetificateState();
		} catch (Exception e) {
		}
	}

	protected abstract void onGetUserCertificateInfos(UserCertificateInfos.user userCertificateInfos);

	/**
	 * Maps a record, which may be null, to an Enum_Certificate_state integer value.
	 */
	protected abstract int getAuthState(UserCertInfo email2);

	/***
	 * 	首次认证，审核中，请耐心等待
	 */
	protected abstract void onInitWAITING_REVIEW(Person currentUser);
	/***
	 * 	很抱歉，未通过审核请核对您的认证信息后在提交。
	 */
	protected abstract void onInitREVIEW_FAIL(Person currentUser);
	/***
	 * 	验证信息已发送，请登录邮箱查收
	 */
	protected abstract void onInitHAS_SEND_MAIL(Person currentUser);
	
	
}
