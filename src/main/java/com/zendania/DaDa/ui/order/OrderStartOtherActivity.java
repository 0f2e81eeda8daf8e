/*
 * Configures the shared order-start screen for the "other" departure mode. It turns on the right
 * button and turns off route saving, text setup and the notOther flag. Each time the view is built
 * it blanks three stored preference values. It then locates the user and fills the boarding
 * address and label from the result.
 */
package com.zendania.DaDa.ui.order;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.utils.SharedPreferenceUtil;

/**
 * 其他发车页面
 * 
 */
public class OrderStartOtherActivity extends OrderStartBaseActivity {

	@Override
	public String getTitleText() {
		return "其他发车";
	}

	@Override
	boolean showRightButton() {
		return true;
	}

	@Override
	protected void initView() {
		super.initView();
		// These keys are blanked on every view build, so entries from an earlier visit to this
		// screen do not carry over.
		SharedPreferenceUtil.save("KEY_say_some_words_other", "");
		SharedPreferenceUtil.save("KEY_PUSH_COMPANY_OTHER", "");
		SharedPreferenceUtil.save("KEY_PUSH_SEX_OTHER", "");
	}

	@Override
	protected void init() {
		super.init();

		// The location result comes back through onLocationStart and then onLocationCompleted
		// below.
		startLocationMySelf(false);
	}

	@Override
	boolean shouldSaveRoute() {
		return false;
	}

	@Override
	String getSaveRouteContentText() {
		return null;
	}

	@Override
	protected void onLocationStart() {
		super.onLocationStart();
		tv_aboard_location.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_current_location, 0, 0, 0);
		tv_aboard_location.setText("正在获取您的当前位置...");
	}

	@Override
	protected void onLocationCompleted(LatLng latlng, String address) {
		// The boarding address is created on first use and then overwritten in place with the
		// located name and coordinates.
		if (aboardAddress == null) {
			aboardAddress = new Address();
		}
		// This marks the boarding point as coming from location rather than from a manual pick.
		isLocateAddress = true;
		aboardAddress.setKey(address);
		aboardAddress.setLat(latlng.latitude);
		aboardAddress.setLng(latlng.longitude);
		// The label is looked up again if the field is still null when the location result
		// arrives.
		if (tv_aboard_location == null) {
			tv_aboard_location = (TextView) findViewById(R.id.tv_aboard_location);
		}
		try {
			tv_aboard_location.setText("我的位置(" + address + ")");
		} catch (Exception e) {
		}
	}

	@Override
	boolean shouldInitTexts() {
		return false;
	}

	@Override
	boolean notOther() {
		return false;
	}

}
