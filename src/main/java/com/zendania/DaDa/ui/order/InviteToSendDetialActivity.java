/*
 * Shows the details of one invitation and lets the user start an order from it. init takes the
 * invitation id from the launching intent and requests it through VolleyUtils. The reply arrives
 * as an EventcaViewInvite in onEventMainThread, which closes the loading dialog and fills the
 * views through initPersonDetial. The stored InviteDetail is shared with onClick, which passes the
 * invitation's way type to the order-start screen, so the button does nothing until the reply has
 * arrived.
 */
package com.zendania.DaDa.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.InviteDetail;
import com.zendania.DaDa.bean.model.invite_info_;
import com.zendania.DaDa.bean.model.user;
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.events.EventcaViewInvite;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.UserInfoActivity;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderOfPhoto;

public class InviteToSendDetialActivity extends BaseActivity {
	private TextView mTvCompany;
	private TextView mTvnNickname;
	private TextView tv_message_time;
	private TextView tv_message_content;
	private ImageView mIvPhoto;
	private InviteDetail mInviteDetail = null;

	@Override
	protected int getContentView() {
		return R.layout.activity_invite_to_send;
	}

	@Override
	protected void initView() {
		mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
		mTvnNickname = (TextView) findViewById(R.id.nick_name);
		mTvCompany = (TextView) findViewById(R.id.tv_company);
		tv_message_time = (TextView) findViewById(R.id.tv_message_time);
		tv_message_content = (TextView) findViewById(R.id.tv_message_content);
	}

	@Override
	protected void init() {
		String iid = getIntent().getStringExtra("iid");
		// With no "iid" extra, or one StringUtils treats as null, no request is made, so no event
		// arrives and every view keeps its layout defaults.
		if (!StringUtils.isNull(iid)) {
			VolleyUtils.caViewInvite(iid);
		}
	}

	private void initPersonDetial(InviteDetail id) {
		if (null != id) {
			// Stored before any field is checked, so the send button works even if the passenger
			// info is missing.
			mInviteDetail = id;
			invite_info_ invite_info = id.getInvite_info();
			user user_info = id.getPassenger_info();
			if (null != user_info) {
				int defaultDrawable=0;
				int sexD=0;
				// Only an exact match with the MALE value picks the male portrait and icon; every
				// other gender value falls to the female pair.
				if (user_info.getGender() == Enum_sex.MALE.getValue()) {
					defaultDrawable = R.drawable.default_male_portrait;
					sexD=R.drawable.list_men;
				} else {
					defaultDrawable = R.drawable.default_female_portrait;
					sexD=R.drawable.list_women;
				}
				
				mTvnNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, sexD, 0);
				
				ImageLoaderOfPhoto.getInstance(1, ImageLoaderOfPhoto.Type.FIFO).loadImage(
						user_info.getImgurl(), mIvPhoto, true, defaultDrawable);
				// The uid is kept on the view as a tag so the click listener can read it back from
				// the clicked view.
				mIvPhoto.setTag(R.id.tag_second, user_info.getUid());
				mIvPhoto.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Integer uid = (Integer) v.getTag(R.id.tag_second);
						Intent intent = new Intent(
								InviteToSendDetialActivity.this,
								UserInfoActivity.class);
						intent.putExtra("uid", uid);
						startActivity(intent);
					}
				});

				mTvnNickname.setText(user_info.getNickname());
				mTvCompany.setText(user_info.getCompany());
			}

			if (null != invite_info) {
				tv_message_time.setText(invite_info.getSchedule_time());
				tv_message_content.setText(invite_info.getMsg());
			}
		}

	}

	@Override
	public String getTitleText() {
		return "邀请发单";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_to_send_order:
			// Both checks are needed because the detail is set only after the network event, and
			// its invite_info may be absent.
			if (mInviteDetail != null && mInviteDetail.getInvite_info() != null) {
				UIUtils.startStartOrderActivity(this, mInviteDetail
						.getInvite_info().getWay_type());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void destory() {

	}

	public void onEventMainThread(EventcaViewInvite event) {
		// Closes the loading dialog even when the event carries no detail, since initPersonDetial
		// ignores null.
		DialogLoadingUtil.dismissDialog();
		InviteDetail id = event.getmInviteDetail();
		initPersonDetial(id);
	}
}
