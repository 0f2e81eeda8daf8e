/*
 * Work-card certification screen, driven by the certification state callbacks of
 * CertificateBaseActivity. Tapping the photo opens SelectPicActivity. The picked file path comes
 * back in onActivityResult, where it is decoded into a preview and the commit button state is set.
 * Committing uploads that same path, so a photo must have been picked before the commit. The
 * upload result arrives as an EventUserCertInfo, which replaces the shared user record, re-runs
 * the state setup and marks uploadSuccess. The back and default-data paths then turn that flag
 * into a result for the caller.
 */
package com.zendania.DaDa.ui.certificate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.EventUserCertInfo;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.certificate.UserCertInfo;
import com.zendania.DaDa.bean.certificate.UserCertificateInfos;
import com.zendania.DaDa.enums.Enum_Certificate_state;
import com.zendania.DaDa.enums.Enum_Certificate_type;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.SelectPicActivity;
import com.zendania.DaDa.utils.BitmapUtil;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderNoCache;

/**
 * 公司认证-工牌认证
 * 
 */
public class CertificateCompanyWorkCardActivity extends
		CertificateBaseActivity {
	/** 工卡提示tv */
	private TextView tv_state_cetificate_card;

	/**
	 * Supplies this screen's layout to the base class in place of the shared content view.
	 */
	@Override
	protected int getMyContentView() {

		return R.layout.activity_certificate_company_workcard;
	}

	private TextView tv_tips;

	private View list_camera;

	@Override
	protected void initView() {
		super.initView();
		tv_state_cetificate_card = (TextView) findViewById(R.id.tv_state_cetificate_card);

		tv_tips = (TextView) findViewById(R.id.tv_tips);

		list_camera = findViewById(R.id.list_camera);

		// 设置图片大小
		ViewTreeObserver vto = imageView_add_photo.getViewTreeObserver();
		// Makes the photo area a square that fills the screen width less a margin on each side.
		// For example, a 1080 px screen with a 40 px margin gives 1080 - 80 = 1000 for both width
		// and height. isHaveCalcal limits the resize to the first pre-draw. Returning true lets
		// every draw go ahead, since the listener stays registered.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (!isHaveCalcal) {
					isHaveCalcal = true;
					// 获取距离左右两边的距离
					int margin = UIUtils.getDimens(R.dimen.image_work_card_margin);
					// 设置宽度
					int width = UIUtils.getScreenWidth() - 2 * margin;
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView_add_photo
							.getLayoutParams();
					lp.width = width;
					lp.height = width;
					imageView_add_photo.setLayoutParams(lp);

					imageView_add_photo.requestLayout();

				}
				return true;
			}
		});

	}

	/**
	 * Crop width passed to the picker. It is only sent while non-zero, and it becomes 400 after
	 * the first returned photo.
	 */
	private int image_width = 0;

	private boolean isHaveCalcal;

	/**
	 * Set once an upload succeeds. onBackPressed and initDefaultData read it to report
	 * code_close_self_email to the caller.
	 */
	private boolean uploadSuccess = false;

	/** 获取intent数据 */
	@Override
	protected void init() {
		super.init();
		// Missing extra means false. It hides the email-prompt text and makes
		// onCertificateWayClick close this screen when switching.
		boolean can_goto_other = getIntent().getBooleanExtra("can_goto_other",
				false);

		showTvStateAboveButton(can_goto_other);
	}

	@Override
	public String getTitleText() {
		return "公司认证";
	}

	/**
	 * Switches to email certification and forwards both the email and badge records. The request
	 * code makes onActivityResult finish this screen whenever the email screen returns. When
	 * switching is not allowed, this screen finishes at once instead. overridePendingTransition(0,
	 * 0) suppresses the switch animation.
	 */
	@Override
	protected void onCertificateWayClick() {
		// 邮箱
		Intent intent = new Intent(CertificateCompanyWorkCardActivity.this,
				CertificateCompanyEmailActivity.class);
		intent.putExtra("email",
				(UserCertInfo) getIntent().getSerializableExtra("email"));

		intent.putExtra("badge",
				(UserCertInfo) getIntent().getSerializableExtra("badge"));

		startActivityForResult(intent, code_close_self_work_card);

		if (!getIntent().getBooleanExtra("can_goto_other", false)) {
			finish();
		}
		overridePendingTransition(0, 0);
	}

	@Override
	protected String getTvStateAboveButtonStr() {
		return "没有工卡？试试邮箱认证";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.imageView_add_photo:
			Intent intent = new Intent(CertificateCompanyWorkCardActivity.this,
					SelectPicActivity.class);
			intent.putExtra("type_pic", SelectPicActivity.type_cetificate_company);

			if (image_width != 0) {
				intent.putExtra("crop", image_width);
			}

			// If user is null or its getters throw, the exception is swallowed and the picker
			// still opens, just without the existing image extras.
			try {
				String image_url = user.getValue();
				// 认证失败状态则不显示重新提交
				boolean image_show = true;
				if (user.getFlag() == Enum_Certificate_state.REVIEW_FAIL
						.getValue()) {
					image_show = false;
				}
				intent.putExtra("IMAGE_URL_FROM_NET", image_url);
				intent.putExtra("IMAGE_SHOW_RECOMMIT", image_show);
				intent.putExtra("IMAGE_SHOW_RECOMMIT_WITH_NO_BUTTON",
						showImageOnly);
			} catch (Exception e) {

			}
			startActivityForResult(intent, TO_SELECT_PHOTO_from_me);
			break;
		}
	}

	public static final int TO_SELECT_PHOTO_from_me = 31;

	// 选择完图片回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only an OK result from the picker loads a photo. Other results fall through to the
		// checks below.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == TO_SELECT_PHOTO_from_me) {
			// 返回的图片路径
			mReturnedFilePath = data
					.getStringExtra("photo_path");

			if (mReturnedFilePath != null) {
				// Decoding is queued on the base class handler rather than done inline in the
				// result callback.
				handler.post(new Runnable() {

					@Override
					public void run() {
						// A width of 400 is the fallback decode width. Because the field keeps
						// this value, later taps also pass crop 400 to the picker.
						if (image_width == 0) {
							image_width = 400;
						}

						Bitmap bitmap = BitmapUtil.getBitmapFromFile(
								mReturnedFilePath, image_width, true);
						if (bitmap != null) {
							imageView_add_photo
									.setScaleType(ImageView.ScaleType.FIT_XY);
							imageView_add_photo.setImageBitmap(bitmap);
							// With a known record whose flag is not INVALIDATE, the button goes to
							// state 3 and the add-photo background is hidden. Otherwise, including
							// a null record, the button goes to state 1.
							if (user != null
									&& user.getFlag() != Enum_Certificate_state.INVALIDATE
											.getValue()) {
								setCommitButtonState(3);
								findViewById(R.id.rl_add_photo_bg)
										.setVisibility(View.INVISIBLE);
							} else {
								setCommitButtonState(1);
							}

							list_camera.setVisibility(View.GONE);
							tv_state_cetificate_card.setVisibility(View.INVISIBLE);
						}
					}
				});
			}
		}
		// Any return from the email screen closes this one, whatever its result code.
		if (requestCode == code_close_self_work_card) {// 邮箱认证页面

			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 图片上传完毕 */
	public void onEventMainThread(EventUserCertInfo event) {
		DialogLoadingUtil.dismissDialog();
		if (event.getUserCertInfo() != null) {
			UIUtils.showToast("上传工卡成功");
			UserCertInfo userCertInfo = event.getUserCertInfo();
			setCommitButtonState(3);
			user = userCertInfo;
			initCetificateState();
			uploadSuccess = true;
			list_camera.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCommitClick() {
		// Uploads the last picked path as the badge type. The reply comes back through
		// onEventMainThread(EventUserCertInfo).
		DialogLoadingUtil.showDialog();
		VolleyUtils
				.uploadCertPic(Enum_Certificate_type.TYPE_USER_BADGE.getValue(),
						mReturnedFilePath, 100f);
	}

	@Override
	protected void onInitWAITING_REVIEW(Person currentPerson) {
		tv_tips.setVisibility(View.INVISIBLE);
		// 审核中只需要显示审核中的信息
		tv_state_cetificate_card.setVisibility(View.VISIBLE);

		tv_state_cetificate_card.setText("搭搭客服正在审核中，请耐心等待。");
		tv_state_cetificate_card.setTextColor(UIUtils
				.getColor(R.color.tonfes));
		setCommitButtonState(2);

		initPhotoFromNet();

		list_camera.setVisibility(View.GONE);
	}

	@Override
	protected void onInitREVIEW_FAIL(Person currentPerson) {
		tv_tips.setVisibility(View.INVISIBLE);

		tv_state_cetificate_card.setVisibility(View.VISIBLE);

		tv_state_cetificate_card.setText("抱歉，工卡照片未通过审核。");
		tv_state_cetificate_card.setTextColor(UIUtils.getColor(R.color.eeeeee));

		initPhotoFromNet();
		findViewById(R.id.rl_add_photo_bg).setVisibility(View.VISIBLE);
		list_camera.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onInitHAS_SEND_MAIL(Person currentPerson) {
		// Handled exactly as the waiting-for-review state.
		onInitWAITING_REVIEW(currentPerson);
	}

	@Override
	protected int getAuthState(UserCertInfo user) {
		int REVIEW_STATE;
		try {
			REVIEW_STATE = user.getFlag();
		} catch (Exception e) {
			REVIEW_STATE = Enum_Certificate_state.INVALIDATE.getValue();
		}
		return REVIEW_STATE;
	}

	@Override
	protected void onGetUserCertificateInfos(UserCertificateInfos.user user) {
		// From the fetched certificate set, only the badge entry is kept.
		this.user = user.getBadge();
	}

	/** 从网络上下载照片 */
	private void initPhotoFromNet() {
		// 初始化照片
		if (user != null && !StringUtils.isNull(user.getValue())) {
			String image_url = user.getValue();
			imageView_add_photo.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoaderNoCache.getInstance(1, ImageLoaderNoCache.Type.FIFO).loadImage(image_url,
					imageView_add_photo, true);
		}
	}

	@Override
	protected UserCertInfo getIntentUserCertInfo() {
		// The badge record passed in by the caller is used as the initial certification info.
		return (UserCertInfo) getIntent().getSerializableExtra("badge");
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives it.
		if (uploadSuccess) {
			setResult(code_close_self_email);
		}
		super.onBackPressed();
	}

	@Override
	public void initDefaultData() {
		if (uploadSuccess) {
			setResult(code_close_self_email);
		}
		super.initDefaultData();
	}
}
