/*
 * Gets the device position with the Baidu location client and reports it once to subclasses.
 * startLocationMySelf resets state, makes sure a BaiduMap exists (creating an off-screen MapView
 * when none is set), and restarts the client. The first valid fix centres the map, stops the
 * client and calls onLocationCompleted(LatLng). Unless only location was asked for, it then
 * reverse-geocodes the point and delivers onLocationCompleted(LatLng, String) from
 * onGetReverseGeoCodeResult. destory releases the client, geocoder and hidden map view.
 */
package com.zendania.DaDa.ui.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

public abstract class BaseLocationMySelfActivity extends BaseActivity implements OnGetGeoCoderResultListener {

	BaiduMap mBaiduMap;
	LocationClient mLocClient;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	
	public MyLocationListenner myListener = new MyLocationListenner();
	BitmapDescriptor mCurrentMarker;
	/**
	 * Reset on each start so that only the first fix after it triggers callbacks.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	GeoCoder mGeoCoderSearch = null;
	/**
	 * When false, the first fix is followed by a reverse-geocode for an address.
	 */
	private boolean locationOnly = true;
	private MapView mHiddenMapView;
	
	
	@Override
	protected int getContentView() {
		return 0;
	}

	@Override
	protected void initView() {
		 
	}
	
	@Override
	protected void init() {
	}

	@Override
	protected void destory() {
		// The listener is unregistered before stopping so no further fixes reach it after
		// teardown.
		if (mLocClient != null) {
			mLocClient.unregisterLocationListener(myListener);
			mLocClient.stop();
		}
		if (mGeoCoderSearch != null) {
			mGeoCoderSearch.destroy();
			mGeoCoderSearch = null;
		}
		if (mHiddenMapView != null) {
			mHiddenMapView.onDestroy();
			mHiddenMapView = null;
		}
	}
	
	/**
	 * 开启我的位置（地图）
	 */
	public void startLocationMySelf(boolean locateOnly){
		// 初始化
		isFirstLoc = true;
		locationOnly = locateOnly;
		
		// A hidden MapView is created only when no map was assigned, and kept so destory can
		// release it.
		if(mBaiduMap ==null ){
			mHiddenMapView = new MapView(this);
			mBaiduMap = mHiddenMapView.getMap();
		}
		
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap.setMyLocationEnabled(true);
		
		mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.map_position);
		mBaiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, false, mCurrentMarker));
		
		// 定位初始化
		if (mLocClient != null) {
			// A previous client is detached and stopped before replacing it, so two clients never
			// feed the same listener.
			mLocClient.unregisterLocationListener(myListener);
			mLocClient.stop();
		}
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Coordinates are requested in bd09ll, with a 1000 ms scan span; the listener stops the
		// client after the first fix anyway.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		// Called right after the client starts, before any fix can arrive.
		onLocationStart();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向固定为100
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix centres the map and reports; later fixes just update the location
			// marker.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				mLocClient.stop();
				
				// A zero latitude or longitude counts as no fix: nothing is reported and, since
				// the client is already stopped, no retry follows.
				if(ll!=null && ll.latitude!=0 && ll.longitude!=0){
					onLocationCompleted(ll);
				
					if(!locationOnly){
						// The geocoder is created once and reused; its results return to this
						// activity's listener methods.
						if (mGeoCoderSearch == null) {
							mGeoCoderSearch = GeoCoder.newInstance(); // 初始化搜索模块
							// 注册地址查询事件监听
							mGeoCoderSearch.setOnGetGeoCodeResultListener(BaseLocationMySelfActivity.this);
						}
						mGeoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption()
								.location(ll));
					}
				}
				
			}
			//把上一次地图上的点移除
			mBaiduMap.clear();
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

	/**
	 * 定位完成后回调 （仅获取地址坐标）
	 *
	 * @param mLatLng
	 */
	protected abstract void onLocationCompleted(LatLng mLatLng);
	
	/**
	 * 定位完成后回调 （同时获取地址以及位置）
	 *
	 * @param mLatLng
	 * @param address
	 */
	protected abstract void onLocationCompleted(LatLng mLatLng, String address);
	/**
	 * 开始定位
	 */
	protected abstract void onLocationStart();
	
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	/**
	 * 逆地理编码结果回调。
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		
		// The loading dialog is dismissed whether or not the lookup succeeded.
		DialogLoadingUtil.dismissDialog(1);
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			UIUtils.showToast("抱歉，未能找到结果");
		}else{
			mBaiduMap.clear();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
			
			LatLng ll = result.getLocation();
			String address = result.getAddress();
			try {
				//地址为空时取第一个POI的名称
				if(StringUtils.isNull(address)){
					// If the POI list is missing or empty the exception is swallowed, address
					// stays empty and the check below returns without a callback.
					PoiInfo po = result.getPoiList().get(0);
					address = po.name;
				}
			} catch (Exception e) {
			}
			//校验
			if(StringUtils.isNull(address)){
				return ;
			}
			
			// As with the first fix, a zero coordinate produces no address callback.
			if(ll.latitude!=0 && ll.longitude!=0)
				onLocationCompleted(ll,address);
		}
	}
}
