/*
 * Shows the current user's plate and car description and opens the plate or brand editors, passing
 * the network flag as true to each. When the car-owner certificate is waiting for review, approved
 * or mailed, both rows are locked. Locking removes their click listeners and clears their side
 * drawables. Because onResume re-runs init, values saved in the editors show up on return.
 */
package com.zendania.DaDa.ui.car;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.enums.Enum_Certificate_state;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

/**
 * 车辆信息
 */
public class CarInfoActivity extends BaseActivity {
	
	private TextView mTvCarPai;
	private TextView mTvCarBrand;

	@Override
	protected int getContentView() {
		return R.layout.fragment_car_info;
	}

	@Override
	protected void initView() {
		mTvCarPai = (TextView) findViewById(R.id.tv_car_pai);
		mTvCarBrand = (TextView) findViewById(R.id.tv_brand);
	}

	@Override
	protected void init() {
		// 初始化界面文本
		Person user = DaDaApplication.getInstance().getCurrentUser();
		// With no current user, the fields keep their layout text and no locking is applied.
		if (user != null) {
			mTvCarPai.setText(user.getCar_serial());
			if(!StringUtils.isNull(user.getCar_color())){
				// When a color is set the row reads color/model, e.g. color "Red" and model "M"
				// give "Red/M"; otherwise only the model is shown.
				mTvCarBrand.setText(user.getCar_color()+"/"+user.getCar_model());
			}else
				mTvCarBrand.setText(user.getCar_model());
			int flag = user.getCar_owner_cert();
			// 用户车主认证阶段
			if (flag == Enum_Certificate_state.WAITING_REVIEW.getValue()
					|| flag == Enum_Certificate_state.REVIEW_SUCC.getValue()
					|| flag == Enum_Certificate_state.HAS_SEND_MAIL.getValue()) {
				// Clearing the listeners stops these rows from opening the plate and brand editors
				// while certification is in one of these three states.
				findViewById(R.id.ll_car_number).setOnClickListener(null);
				findViewById(R.id.ll_car_brand).setOnClickListener(null);
				mTvCarPai.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				mTvCarBrand.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
	}

	@Override
	protected void destory() {

	}

	@Override
	public String getTitleText() {
		return "车辆信息";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_car_number:
			// 车牌
			Intent intent = new Intent(this, CarNumberActivity.class);
			// Passing true makes the editor send the change to the server instead of only updating
			// the local user.
			intent.putExtra("Fragment_IsNetWorkType", true);
			UIUtils.startActivityWithAnimation(this, intent, false);
			break;
		case R.id.ll_car_brand:
			intent = new Intent(this, CarBrandActivity.class);
			intent.putExtra("Fragment_IsNetWorkType", true);
			UIUtils.startActivityWithAnimation(this, intent, false);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		init();
	}

}
