/*
 * Reuses the registration map's start-up and adds home and company locator buttons. Each button is
 * shown only when the current user has that address text and a nonzero latitude. Confirm returns
 * mCurrentAddress as the "address" extra with result code 118 instead of updating the user.
 */
package com.zendania.DaDa.ui.map;

import android.content.Intent;
import android.view.View;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.utils.StringUtils;

/**
 * 地图上显示家庭住址和公司住址定位按钮的页面
 *
 */
public class MapThreeButtonActivity extends MapRegisterLocation {
	
	@Override
	protected void initSomethingAfterInit() {
		super.initSomethingAfterInit();
		
		Person person = DaDaApplication.getInstance().getCurrentUser();
		// A latitude of exactly zero counts as no stored home location; the company check below
		// uses the same rule.
		if (StringUtils.isNull( person.getHost()) || person.getHost_lat() == 0) {
			findViewById(R.id.tv_host_locator).setVisibility(View.GONE);
		}else {
			findViewById(R.id.tv_host_locator).setVisibility(View.VISIBLE);
		}
		
		if (StringUtils.isNull(person.getWork()) || person.getWork_lat() == 0) {
			findViewById(R.id.tv_company_locator).setVisibility(View.GONE);
		}else {
			findViewById(R.id.tv_company_locator).setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	protected void onClickComfirmButton(Address address) {
		isAnyWork = true;
		Intent data = new Intent();
        data.putExtra("address", mCurrentAddress);
        setResult(118, data);
        finish();
	}
}
