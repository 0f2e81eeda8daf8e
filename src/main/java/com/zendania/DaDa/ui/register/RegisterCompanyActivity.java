/*
 * Handles the company step of registration. The company name is picked in InputActivity and kept
 * on the current user held by DaDaApplication. On "next" it requires a non-empty company, shows
 * loading dialog 1 and commits the user info. The EventUpdateUserInfo reply logs the returned
 * person in and uploads a photo if one exists; otherwise it posts EventUploadPhoto directly. The
 * EventUploadPhoto handler opens RegisterPhoneConfirmActivity, closes the dialog and finishes this
 * screen. onResume redraws from the current user, and going back clears the company fields.
 */
package com.zendania.DaDa.ui.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.RegisterBean;
import com.zendania.DaDa.events.http.EventOnClickInputCompany;
import com.zendania.DaDa.events.http.EventUpdateUserInfo;
import com.zendania.DaDa.events.http.EventUploadPhoto;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.InputActivity;
import com.zendania.DaDa.utils.BitmapUtil;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.LoginUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderNoCache;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.litepal.crud.DataSupport;

/**
 * 注册时填写公司信息页面
 * 
 */
public class RegisterCompanyActivity extends BaseActivity {
	private TextView tv_company_name = null;// 公司名字
	private TextView tv_members = null;// 公司成员
	private ImageView iv_photo;
	private static final String TAG = "RegisterPersonInfoActivity";
	private View tv_tips=null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_register_company;
	}

	@Override
	protected void init() {
		setTitle("注册-2-个人信息");
	}

	@Override
	protected void initView() {
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_members = (TextView) findViewById(R.id.tv_members);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		tv_tips=findViewById(R.id.tv_tips);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_company_name:
			// The name is not typed here; InputActivity sets it on the current user, and onResume
			// redraws the label on return.
			Intent intent = new Intent(this, InputActivity.class);
			intent.putExtra("Fragment_IsNetWorkType", false);
			UIUtils.startActivityWithAnimation(this, intent, false);
			break;
		case R.id.btn_next_step:
			if (checkCanFinish()) {
				// Dialog 1 stays up until the EventUploadPhoto handler dismisses it, after the
				// commit and the photo step.
				DialogLoadingUtil.showDialog(1, this);
				VolleyUtils.commitUserInfo();
			}
			break;
		}
	}

	/**
	 * 是否可以完成注册
	 * 
	 * @return
	 */
	private boolean checkCanFinish() {
		return checkCompanyName();
	}

	/**
	 * 检查公司名
	 */
	private boolean checkCompanyName() {
		boolean b = false;
		String company = DaDaApplication.getInstance().getCurrentUser()
				.getCompany();
		// This only checks that a company is already set on the current user; nothing on this
		// screen is read.
		if (!StringUtils.isNull(company)) {
			DaDaApplication.getInstance().getCurrentUser().setCompany(company);
			b = true;
		} else {
			Toast.makeText(this,
					UIUtils.getString(R.string.str_error_company_name_canot_null),
					Toast.LENGTH_SHORT).show();
		}
		return b;
	}

	public void onEventMainThread(EventUpdateUserInfo event) {
		Person person = event.getPerson();
		// A bitmap kept in memory from the photo step wins; otherwise the image is decoded from
		// the saved path with size argument 300.
		Bitmap bt = DaDaApplication.getInstance().getCurrentUser()
				.getRegisterPhotoBitmap();
		if (bt == null) {
			String imaPath = person.getImgPath();
			if (!StringUtils.isNull(imaPath)) {
				bt = BitmapUtil.getBitmapFromFile(imaPath, 300, true);
			}
		}
		// The person returned by the server is logged in before the photo step, so the session
		// exists whichever branch follows.
		LoginUtils.loginIn(person);

		if (bt == null) {
			// With no photo, posting EventUploadPhoto runs the handler below straight away,
			// skipping the upload.
			EventBus.getDefault().post(new EventUploadPhoto());
		} else {
			VolleyUtils.uploadPhoto(bt, true);
		}

	}

	public void onEventMainThread(EventUploadPhoto event) {
		Intent intent = new Intent(this, RegisterPhoneConfirmActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除目标Activity之上的Activity
		intent.putExtra("shouldCloseSelf", true);
		startActivity(intent);
		DialogLoadingUtil.dismissDialog(1);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The company fields are cleared after leaving, so a later return to this step starts
		// empty.
		initDefaultData();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void initDefaultData() {
		LogUtils.i("aaaa", DaDaApplication.getInstance().getCurrentUser()
				.getGender()
				+ "");
		DaDaApplication.getInstance().getCurrentUser().setCompany(null);
		DaDaApplication.getInstance().getCurrentUser().setWork(null);
		DaDaApplication.getInstance().getCurrentUser().setWork_lat(0);
		DaDaApplication.getInstance().getCurrentUser().setWork_lng(0);
		DaDaApplication.getInstance().getCurrentUser().setCompanyMembers(0);
		DaDaApplication.getInstance().getCurrentUser().setCompanyLogo(null);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("注册－个人信息");

		super.onResume();

		Person person = DaDaApplication.getInstance().getCurrentUser();
		
		// An empty phone number is taken to mean the in-memory user lacks registration data, so it
		// is refilled from the first stored RegisterBean before the fields are read.
		if (StringUtils.isNull(person.getTel())) {
			DataSupport.findFirst(RegisterBean.class).initCurrentPersonBeforeCommit();
		}

		String company = person.getCompany();
		// Tips show only while no company is set, but the member line's final visibility is
		// decided by the count check below.
		if(StringUtils.isNull(company)){
			tv_tips.setVisibility(View.VISIBLE);
			tv_members.setVisibility(View.GONE);
		}else{
			tv_tips.setVisibility(View.GONE);
			tv_members.setVisibility(View.VISIBLE);
		}
		tv_company_name.setText(company);
		int count = person.getCompanyMembers();
		// This overrides the earlier branch: a count of 0 hides the member line even when a
		// company is set, and a count of 3 shows "已有3位…".
		if (count > 0) {
			tv_members.setVisibility(View.VISIBLE);
			tv_members.setText("已有" + person.getCompanyMembers() + "位同事加入了搭搭拼车");
		} else {
			tv_members.setVisibility(View.GONE);
		}
		if (!StringUtils.isNull(person.getCompanyLogo())) {
			// The placeholder is set before the load so an earlier logo is not left on screen
			// while the new one arrives.
			iv_photo.setImageResource(R.drawable.img_cl);
			ImageLoaderNoCache.getInstance().loadImage(person.getCompanyLogo(),iv_photo,true);
		}else{
			iv_photo.setImageResource(R.drawable.img_cl);
		}
		
	}

	public void onEventMainThread(EventOnClickInputCompany event) {
		// Only the text is updated here; visibility stays as onResume left it.
		tv_members.setText("已有" + event.getInputCompany().getMember() + "位同事加入了搭搭拼车");
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("注册－个人信息");
		super.onPause();
	}

	@Override
	protected void destory() {
		tv_company_name = null;
	}

	@Override
	public String getTitleText() {
		return "填写信息";
	}
}
