/*
 * Fills in a home or company address during registration. At start-up, initSomethingAfterInit uses
 * mCurrentAddress when it has a key, either by its coordinates or by keyword in the user's city;
 * otherwise it locates the device. POI and geo search results are copied into mCurrentAddress and
 * shown in the popup and the address label. Confirm writes the chosen key and coordinates into the
 * current user's work fields when map_type is REGISTER_COMPANY, and into the home fields
 * otherwise.
 */
package com.zendania.DaDa.ui.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.enums.Enum_map_type;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

/**
 * 这个是注册时候填写"住址" 和 "公司地址"用的
 * 
 */
public class MapRegisterLocation extends BaseMapActivity {

	@Override
	protected int getSelfContentView() {
		return -1;
	}

	@Override
	protected void initSomethingAfterInit() {
		
		Person person = DaDaApplication.getInstance().getCurrentUser();
		if (mCurrentAddress != null
				&& !StringUtils.isNull(mCurrentAddress.getKey())) {
				//处理地址
				if (mCurrentAddress.getLat() > 0) {
					// A positive latitude counts as having coordinates; zero or below falls back
					// to a keyword search in the user's city.
					startLocationWithLatLng(
							new LatLng(mCurrentAddress.getLat(),
									mCurrentAddress.getLng()),false);
				} else {
					String key = mCurrentAddress.getKey();
					if (!StringUtils.isNull(key)) {
						String city = person.getCity();
						startLocationWithKey(city, key, false);
					}
				}
		} else  {
			//进行定位获取当前信息
			startLocationMySelf(null);
		}
	}

	@Override
	protected boolean isPoiSearchNeeded() {
		return true;
	}

	@Override
	protected void onPoiSearchSuccess(Address address) {
		if(address == null ){
			LogUtils.i("aaa", "address == null");
		}
		if(mCurrentAddress == null){
			LogUtils.i("aaa", "mCurrentAddress == null");
		}
		// Creates mCurrentAddress if needed and copies in the key, coordinates and street, then
		// shows the popup with the key as title and the street as content.
		if (address != null) {
				if (mCurrentAddress == null) {
					mCurrentAddress = new Address();
				}
				mCurrentAddress.setKey(address.getKey());
				mCurrentAddress.setLat(address.getLat());
				mCurrentAddress.setLng(address.getLng());
				mCurrentAddress.setStreet(address.getStreet());
				
				view.setVisibility(View.VISIBLE);
				mTvPopContent.setVisibility(View.VISIBLE);
				mTvPopTitle.setVisibility(View.VISIBLE);
				
				mTvPopTitle.setText(mCurrentAddress.getKey());
				
				mTvAddress.setText(mCurrentAddress.getKey());
				mTvPopContent.setText(mCurrentAddress.getStreet());
			
		}
	}

	@Override
	protected void onGeoSearchSuccess(Address address) {
		// Requires both address and mCurrentAddress to be non-null; copies the same four fields
		// and updates the same views as onPoiSearchSuccess.
		mCurrentAddress.setStreet(address.getStreet());
		mCurrentAddress.setLat(address.getLat());
		mCurrentAddress.setLng(address.getLng());
		mCurrentAddress.setKey(address.getKey());
		
		view.setVisibility(View.VISIBLE);
		mTvPopContent.setVisibility(View.VISIBLE);
		mTvPopTitle.setVisibility(View.VISIBLE);
		mTvPopTitle.setText(mCurrentAddress.getKey());
		mTvAddress.setText(mCurrentAddress.getKey());
		mTvPopContent.setText(mCurrentAddress.getStreet());
	}

	@Override
	protected void onClickComfirmButton(Address address) {

			// A null address means no location yet, so only a toast is shown and the page stays
			// open.
			if (address == null) {
				UIUtils.showToast("正在定位，请稍等");
			}else {
				Person person = DaDaApplication.getInstance().getCurrentUser();
				
				// Any map_type other than REGISTER_COMPANY writes to the home fields.
				if (map_type == Enum_map_type.REGISTER_COMPANY.getValue()) {
					person.setWork(address.getKey());
					person.setWork_lat(address.getLat());
					person.setWork_lng(address.getLng());
				}else {
					person.setHost(address.getKey());
					person.setHost_lat(address.getLat());
					person.setHost_lng(address.getLng());
				}
				finish();
			}
	}

}
