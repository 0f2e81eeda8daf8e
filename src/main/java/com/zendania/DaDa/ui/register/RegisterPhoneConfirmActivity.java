/*
 * Drives the first registration step: the user types a phone number, asks for a text or voice
 * confirmation code, and submits the number with the code to a login-or-register request. A
 * content observer on the SMS store reads the newest inbox message and copies its longer digit
 * groups into the code field. A 30-second countdown locks the send buttons between requests.
 * Results come back as event objects: a confirm-code event shows a toast, and a login event either
 * opens the profile step for a new number or logs in and opens the main board. The field mPhoneStr
 * is shared by the text watcher, the click handlers and the login handler, so the login result
 * uses whatever number was last read from the field.
 */
package com.zendania.DaDa.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.RegisterBean;
import com.zendania.DaDa.db.DBSourse;
import com.zendania.DaDa.events.http.EventGetConfirmCode;
import com.zendania.DaDa.events.http.EventLogin;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.ui.XieYiActivity;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.LoginUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.animators.AnimatorBiggerTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RegisterPhoneConfirmActivity extends BaseActivity {
	private EditText mEtPhoneNumber;
	private EditText mEtConfirmNumber;
	private TextView mTvSendConfirm;
	private View tv_send_comfirm_code_yuyin;
	private View tv_send_comfirm_code_yuyin_state;
	private View view_send_code_yuyin;

	AnimatorBiggerTextView mTvNextStep;
	private String mPhoneStr;
	private View mPeichexieyi;
	private static final String TAG = "RegisterPhoneConfirmActivity";

	/**
	 * Countdown length in seconds; it is multiplied by 1000 when the timer is built, giving 30000
	 * ms with one tick per second.
	 */
	private static final int TIMEOUTCOUNT = 30;

	/** 倒计时 计数器 **/
	MyCount count;

	/**
	 * The same instance registered in onCreate is the one unregistered in onDestroy, so it is kept
	 * in a field rather than rebuilt.
	 */
	private SmsContent content = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The database is installed before the close check below, so this runs even when the
		// screen immediately forwards to the main board and finishes.
		DBSourse db = new DBSourse(this, R.raw.ca);
		db.InstallDatabase();
		// Passing null makes the flag come from the launching intent; when it is true the main
		// board opens and this activity finishes.
		shouldCloseSelf(null);
		// The Handler is made on the thread running onCreate, so onChange callbacks are delivered
		// there and may touch views. Passing true watches every URI under the SMS root, not only
		// the inbox.
		content = new SmsContent(new Handler());
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(content);
	}

	/**
	 * 监听短信数据库
	 */
	class SmsContent extends ContentObserver {
		private Cursor cursor = null;

		public SmsContent(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			final String SMS_URI_INBOX = "content://sms/inbox";
			Uri uri = Uri.parse(SMS_URI_INBOX);
			// Any SMS change triggers this lookup, including ones unrelated to this screen, and
			// only the newest inbox message is examined.
			List<String> list = getSmsNumber(uri, RegisterPhoneConfirmActivity.this);
			if (list == null || list.size() == 0) {
				return;
			}
			for (String temp : list) {
				// Bodies without the marker text 搭搭 are skipped, so other messages never reach the
				// code field.
				if (!temp.contains("搭搭")) {
					continue;
				}

				// Splitting on runs of non-digits leaves only digit groups; for "code 482913,
				// valid 5 min" the pieces are "", "482913" and "5".
				String[] nums = temp.split("\\D+");
				if (nums != null) {
					for (String num : nums) {
						// Groups of four or more digits are written in order, so when several
						// qualify the last one stays; in the example above only "482913" passes.
						if (num.length() > 3) {
							try {
								mEtConfirmNumber.setText(num);
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}

	}

	/**
	 * 查询短信数据库
	 */
	private List<String> getSmsNumber(Uri uri, Activity activity) {
		String[] projection = new String[] { "_id",
				// 0
				"address",
				// 1
				"person",
				// 2
				"body",
				// 3
				"date",
				// 4
				"type"
		// 5
		};

		// The sort string orders newest first and appends a one-row limit, asking the provider for
		// only the latest message.
		Cursor cusor = activity.getContentResolver().query(uri, projection, null, null, "date desc limit 1");
		if (null == cusor) {
			return null;
		}
		// Only the body column is read out of the six requested; its index is looked up once and
		// reused for each row.
		int smsbodyColumn = cusor.getColumnIndex("body");
		LogUtils.i("aaa", "body index :" + smsbodyColumn);
		List<String> results = new ArrayList<String>();
		if (cusor != null) {
			while (cusor.moveToNext()) {
				String bodySms = cusor.getString(smsbodyColumn);
				results.add(bodySms);
			}
			// An empty result gives an empty list, not null; null comes back only when the query
			// returns no cursor.
			cusor.close();
			return results;
		}
		return null;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_register_phone_confirm;
	}

	/**
	 * The flag can come from the launch intent or from one delivered later through onNewIntent; a
	 * missing extra counts as false.
	 */
	private void shouldCloseSelf(Intent data) {
		boolean coloseFlag;
		if (data == null) {
			coloseFlag = getIntent().getBooleanExtra("shouldCloseSelf", false);
		} else {
			coloseFlag = data.getBooleanExtra("shouldCloseSelf", false);
		}

		if (coloseFlag) {
			Intent intent = new Intent(this, MainBoardActivity.class);
			startActivity(intent);
			finish();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		shouldCloseSelf(intent);
	}

	@Override
	protected void initView() {
		mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
		mEtConfirmNumber = (EditText) findViewById(R.id.et_confirm_number);
		mEtPhoneNumber.addTextChangedListener(phoneTextWatcher);
		mTvSendConfirm = (TextView) findViewById(R.id.tv_send_comfirm_code);
		// This activity is the click listener for all four clickable views; onClick tells them
		// apart by id.
		mTvSendConfirm.setOnClickListener(this);
		mTvNextStep = (AnimatorBiggerTextView) findViewById(R.id.tv_next_step);
		mTvNextStep.setOnClickListener(this);
		mPeichexieyi = findViewById(R.id.tv_dada_pinche_xieyi);
		mPeichexieyi.setOnClickListener(this);
		view_send_code_yuyin = findViewById(R.id.view_send_code_yuyin);
		tv_send_comfirm_code_yuyin = findViewById(R.id.tv_send_comfirm_code_yuyin);
		tv_send_comfirm_code_yuyin.setOnClickListener(this);
		tv_send_comfirm_code_yuyin_state = findViewById(R.id.tv_send_comfirm_code_yuyin_state);
	}

	@Override
	protected void init() {
		setTitle("注册-1-手机号码");
		hideBackButton();
	}

	/**
	 * Acts only on type 1, closing loading dialog 1 that onClick opened. A voice value of 1 gets
	 * the voice-call toast and hides the voice state view; any other value gets the text-code
	 * toast.
	 */
	public void onEventMainThread(EventGetConfirmCode event) {
		switch (event.getType()) {
		case 1: {
			DialogLoadingUtil.dismissDialog(1);
			int v = event.getVoice();
			if (1 == v) {
				UIUtils.showToast("语音验证码已发送，请注意接听。");
				tv_send_comfirm_code_yuyin_state.setVisibility(View.GONE);
			} else {
				Toast.makeText(this, UIUtils.getString(R.string.str_get_confirm_code_success), Toast.LENGTH_SHORT).show();
			}
			break;
		}

		default:
			break;
		}
	}

	public void onEventMainThread(EventLogin event) {

		// The loading dialog is dismissed for every event type, before the switch.
		DialogLoadingUtil.dismissDialog(1);

		switch (event.getType()) {
		case 1: {
			Person user = (Person) event.getObject();
			if (user == null) { // 新用户
				MobclickAgent.onEvent(this, "go_regist");
				// With no Person returned, the phone and typed code go onto the application's
				// current user and into a RegisterBean row.
				DaDaApplication.getInstance().getCurrentUser().setTel(mPhoneStr);
				String vcode = mEtConfirmNumber.getText().toString();
				DaDaApplication.getInstance().getCurrentUser().setVcode(vcode);
				Intent intent = new Intent(this, RegisterPersonInfoActivity.class);
				UIUtils.startActivityWithAnimation(this, intent, false);
				// 删除数据库
				DataSupport.deleteAll(RegisterBean.class, "id >0");

				RegisterBean rb = new RegisterBean();
				rb.setTel(mPhoneStr);
				rb.setvCode(vcode);
				rb.save();

			} else {
				MobclickAgent.onEvent(this, "go_login");
				// An existing account is logged in and the screen finishes, so back navigation
				// does not return here.
				LoginUtils.loginIn(user);
				Intent intent = new Intent(this, MainBoardActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send_comfirm_code:
			// Trimmed here, unlike in the text watcher, so surrounding spaces do not fail the
			// mobile-number check.
			mPhoneStr = mEtPhoneNumber.getText().toString().trim();
			// 发送验证码
			if (StringUtils.isMobileNum(mPhoneStr)) {

				// 开启计时器
				view_send_code_yuyin.setVisibility(View.VISIBLE);
				// After a text code is requested the voice option is shown and enabled, so the
				// user can switch to a voice call while the countdown runs.
				tv_send_comfirm_code_yuyin.setEnabled(true);
				tv_send_comfirm_code_yuyin.setSelected(true);
				// The timer is built once and reused; cancel before start restarts it from the
				// full 30 seconds rather than running two at once.
				if (count == null) {
					count = new MyCount(TIMEOUTCOUNT * 1000, 1000);
					count.start();
				} else {
					count.cancel();
					count.start();
				}
				mTvSendConfirm.setEnabled(false);
				mTvSendConfirm.setSelected(false);

				DialogLoadingUtil.showDialog(1, this);
				// The second argument picks delivery: 0 here for a text code, 1 in the voice
				// branch below.
				VolleyUtils.getVolleyConfirmCode(mPhoneStr, 0);
			} else {
				UIUtils.setError(mEtPhoneNumber, R.string.str_error_phone_is_uncrect);
			}
			break;
		case R.id.tv_send_comfirm_code_yuyin:
			mPhoneStr = mEtPhoneNumber.getText().toString().trim();
			// 发送验证码
			if (StringUtils.isMobileNum(mPhoneStr)) {

				// 开启计时器
				if (count == null) {
					count = new MyCount(TIMEOUTCOUNT * 1000, 1000);
					count.start();
				} else {
					count.cancel();
					count.start();
				}
				mTvSendConfirm.setEnabled(false);
				mTvSendConfirm.setSelected(false);
				// The voice request disables both send buttons; MyCount.onFinish turns them back
				// on when the countdown ends.
				tv_send_comfirm_code_yuyin.setEnabled(false);
				tv_send_comfirm_code_yuyin.setSelected(false);

				DialogLoadingUtil.showDialog(1, this);
				VolleyUtils.getVolleyConfirmCode(mPhoneStr, 1);
			} else {
				UIUtils.setError(mEtPhoneNumber, R.string.str_error_phone_is_uncrect);
			}
			break;

		case R.id.tv_next_step:
			// 检查是否可以下一步
			if (checkCanNext()) {
				DaDaApplication.getInstance().setCurrentUser(null);
				// 调用注册
				DialogLoadingUtil.showDialog(1, this);
				// mPhoneStr was just refreshed by checkPhoneNumber, so the request uses the
				// trimmed number that passed validation.
				VolleyUtils.loginOrRegWithTel(mPhoneStr, mEtConfirmNumber.getText().toString().trim());
				// 删除数据库
				DataSupport.deleteAll(Person.class, "id > 0");
			}
			break;
		case R.id.tv_dada_pinche_xieyi:
			Intent intent = new Intent(this, XieYiActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 检查是否可以下一步
	 */
	private boolean checkCanNext() {
		// The code field is checked, and gets its error, only when the phone number is valid.
		return (checkPhoneNumber() && checkComfirNumber());
	}

	/**
	 * 验证手机号是否正确
	 */
	private boolean checkPhoneNumber() {
		mPhoneStr = mEtPhoneNumber.getText().toString().trim();

		if (StringUtils.isMobileNum(mPhoneStr)) {
			return true;
		}
		UIUtils.setError(mEtPhoneNumber, R.string.str_error_phone_is_uncrect);
		return false;
	}

	/**
	 * 验证码是否太短
	 */
	private boolean checkComfirNumber() {
		String confirmNumberEdit = mEtConfirmNumber.getText().toString();
		// Six characters or more pass, with no digit check or upper bound; "12345" fails and marks
		// the field with an error.
		if (!StringUtils.isNull(confirmNumberEdit) && confirmNumberEdit.length() >= 6) {
			return true;
		}
		UIUtils.setError(mEtConfirmNumber, R.string.str_error_confirm_number);
		return false;
	}

	@Override
	protected void onResume() {
		// Page timing starts here and ends in onPause under the same name, so each visible period
		// is recorded as one page view.
		MobclickAgent.onPageStart("注册－手机号码");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("注册－手机号码");
		super.onPause();
	}

	@Override
	protected void destory() {
		// Cancelling stops further ticks from writing into the send button once its reference is
		// cleared below.
		if (count != null) {
			count.cancel();
			count = null;
		}
		mEtPhoneNumber = null;
		mEtConfirmNumber = null;
		mTvSendConfirm = null;
		mTvNextStep = null;
		mPhoneStr = null;
	}

	/**
	 * 监听手机号是否已经输入，设置发送验证码按钮的状态
	 */
	TextWatcher phoneTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the field itself rather than s, and stores the untrimmed text in the shared
			// mPhoneStr.
			mPhoneStr = mEtPhoneNumber.getText().toString();
			int length = mPhoneStr.length();
			// At 11 characters or more the send button is marked selected; below that it is
			// unselected.
			if (length >= 11) {
				mTvSendConfirm.setSelected(true);
			} else {
				mTvSendConfirm.setSelected(false);
			}
			// Typing a 12th character gives length 12, so the text is cut to its first 11 and the
			// cursor moved to the end; that setText fires this watcher again with length 11.
			if (length > 11) {
				try {
					mEtPhoneNumber.setText(mPhoneStr.substring(0, 11));
				} catch (Exception e) {

				}
				mEtPhoneNumber.setSelection(11);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/** 倒计时 计数器 **/
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			try {
				// Restores the send label and re-enables both send buttons and the voice view;
				// exceptions from these view calls are swallowed.
				mTvSendConfirm.setText(UIUtils.getString(R.string.str_send_confirm_number));
				mTvSendConfirm.setEnabled(true);
				mTvSendConfirm.setSelected(true);
				tv_send_comfirm_code_yuyin.setEnabled(true);
				tv_send_comfirm_code_yuyin.setSelected(true);
				view_send_code_yuyin.setVisibility(View.VISIBLE);
			} catch (Exception e) {

			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			try {
				// Shows whole seconds left, rounded down: with 29999 ms remaining the label reads
				// "29s".
				mTvSendConfirm.setText((millisUntilFinished / 1000 + "s"));
			} catch (Exception e) {

			}
		}
	}

	@Override
	public String getTitleText() {
		return "欢迎使用搭搭拼车";
	}

}
