/*
 * Edits the user's licence plate as two parts: a leading two-character prefix picked from
 * DialogCarNumber, and the rest typed into an EditText. Saving joins the two parts and checks the
 * result with StringUtils.isChepai. A valid plate is either sent to the server with a loading
 * dialog or set on the in-memory user, depending on isNetWorkType. After a server update, the
 * screen closes when EventUpdateUserInfo arrives.
 */
package com.zendania.DaDa.ui.car;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.CarNumberInfo;
import com.zendania.DaDa.events.http.EventUpdateUserInfo;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.dialog.DialogCarNumber;

import java.util.List;
import java.util.Map;

/**
 * 车牌号界面
 */
public class CarNumberActivity extends BaseActivity {
	private EditText mCarNumber;
	private TextView tv_car_serial;

	private boolean mIsNetworkType = false;
	private List<CarNumberInfo> mList = null;

	@Override
	protected int getContentView() {
		return R.layout.activity_car_number;
	}


	@Override
	protected void initView() {
		mCarNumber = (EditText) findViewById(R.id.et_car_number);
		tv_car_serial = (TextView) findViewById(R.id.tv_car_serial);
	}

	@Override
	protected void init() {
		String car_serial = DaDaApplication.getInstance().getCurrentUser()
				.getCar_serial();
		if (car_serial != null) {
			try {
				// Splits the stored plate after its second character, e.g. "AB12345" gives "AB"
				// and "12345". A plate shorter than two characters throws, and the catch leaves
				// both fields unchanged.
				String car_serial_two = car_serial.substring(0, 2);
				String car_serial_last = car_serial.substring(2,
						car_serial.length());
				tv_car_serial.setText(car_serial_two);
				mCarNumber.setText(car_serial_last);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void destory() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_car_serial:
			try {
				DialogCarNumber dialog = new DialogCarNumber(this) {
					@Override
					public void onNumberChoose(String number) {
						// The chosen prefix replaces the first part only; the typed remainder is
						// kept.
						tv_car_serial.setText(number);
					}
				};
				dialog.show();
			} catch (Exception e) {
				LogUtils.e("aaa", e.toString());
			}
			break;
		}
	}

	@Override
	public String getTitleText() {
		return "车牌";
	}

	@Override
	public void initConfirmButton() {
		super.initConfirmButton();
		getConfirmButtonTextView().setText("保存");
	}

	@Override
	public void doClickConfirmButton() {
		super.doClickConfirmButton();
		String car_serial_two = tv_car_serial.getText().toString();
		String car_serial_last = mCarNumber.getText().toString();
		// The plate is the prefix followed by the typed text, with no separator, matching how init
		// split it.
		String carNumber = car_serial_two + car_serial_last;
		// 车牌
		if (StringUtils.isChepai(carNumber)) {

			if (isNetWorkType()) {
				DialogLoadingUtil.showDialog(1, this);
				// 提交修改
				Map<String, String> map = DaDaApplication.getInstance()
						.getUpdateUserMap();
				// Only car_serial is added to the shared update map before the request is sent.
				map.put("car_serial", carNumber);
				VolleyUtils.updateUserInfo(map);
			} else {
				DaDaApplication.getInstance().getCurrentUser()
						.setCar_serial(carNumber);
				finish();
			}
		} else {
			// The error is shown on the typed part even if the prefix is what made the check fail.
			UIUtils.setError(mCarNumber, R.string.str_error_chepai);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(EventUpdateUserInfo event) {
		DialogLoadingUtil.dismissDialog(1);
		// The loading dialog with id 1 opened by the save is dismissed before the screen closes.
		finish();
	}

}
