/*
 * Picks a location like its parent, but on confirm it sets isAnyWork and returns mCurrentAddress
 * as the "address" extra with result code 118.
 */
package com.zendania.DaDa.ui.map;

import android.content.Intent;

import com.zendania.DaDa.bean.Address;

/**
 * 地图定位页面
 *
 */
public class MapLocationActivity extends MapRegisterLocation {
	
	@Override
	protected void onClickComfirmButton(Address address) {
		isAnyWork = true;
		Intent data = new Intent();
        data.putExtra("address", mCurrentAddress);
        setResult(118, data);
        finish();
	}
}
